/*
 * Binds fragment_mission_detail into thirteen typed child fields plus a LinearLayout root. These
 * are a toolbar, a swipe-to-refresh container, a loading ProgressBar, a content area with an image
 * and overlay text, a LabelProgressBar with completion text, a challenges RecyclerView, two reward
 * containers and a description section. inflate builds the tree and forwards it to bind. bind
 * looks each view up in declaration order and aborts with a NullPointerException naming the first
 * absent ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.LabelProgressBar;

/**
 * Holds the views of layout fragment_mission_detail. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class FragmentMissionDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * swipeRefresh and pbLoading are separate views, so the SwipeRefreshLayout's own spinner and
     * this ProgressBar can be shown independently. The binding does not coordinate them.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final LinearLayout lytContent;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvDescOverlay;

    /**
     * LabelProgressBar comes from the widget package imported above. bind only finds and casts it,
     * so a view under this ID of any other class fails with ClassCastException.
     */
    @NonNull
    public final LabelProgressBar labelProgress;

    @NonNull
    public final TextView tvCompletion;

    @NonNull
    public final RecyclerView rvChallenges;

    /**
     * lytRewards and llRewards are two distinct LinearLayout IDs, each looked up and required on
     * its own.
     */
    @NonNull
    public final LinearLayout lytRewards;

    @NonNull
    public final LinearLayout llRewards;

    @NonNull
    public final LinearLayout lytDescription;

    @NonNull
    public final TextView tvDescription;

    /**
     * Parameters are final and assigned straight to fields of the same name. bind passes them by
     * position, and with several LinearLayout and TextView parameters, a swapped pair compiles but
     * binds the wrong views.
     */
    private FragmentMissionDetailBinding(@NonNull final LinearLayout rootView, @NonNull final Toolbar toolbar, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final ProgressBar pbLoading, @NonNull final LinearLayout lytContent, @NonNull final ImageView ivImage, @NonNull final TextView tvDescOverlay, @NonNull final LabelProgressBar labelProgress, @NonNull final TextView tvCompletion, @NonNull final RecyclerView rvChallenges, @NonNull final LinearLayout lytRewards, @NonNull final LinearLayout llRewards, @NonNull final LinearLayout lytDescription, @NonNull final TextView tvDescription) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.pbLoading = pbLoading;
        this.lytContent = lytContent;
        this.ivImage = ivImage;
        this.tvDescOverlay = tvDescOverlay;
        this.labelProgress = labelProgress;
        this.tvCompletion = tvCompletion;
        this.rvChallenges = rvChallenges;
        this.lytRewards = lytRewards;
        this.llRewards = llRewards;
        this.lytDescription = lytDescription;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMissionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root element's layout_
        // attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false so inflate returns the new root instead of parent. If attachToParent is
        // true, parent.addView follows and parent must not be null.
        View root = inflater.inflate(R.layout.fragment_mission_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMissionDetailBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block used as a jump target: a null from any lookup breaks to the code after it
        // with id still set to that lookup's ID. For example, a layout without R.id.rvChallenges
        // stops there after eight successful lookups.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById looks only at the descendants of rootView, not at rootView itself,
            // so the root's own ID can never satisfy one of these lookups.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.lytContent;
            LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
            if (lytContent == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvDescOverlay;
            TextView tvDescOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tvDescOverlay == null) {
                break missingId;
            }

            id = R.id.labelProgress;
            LabelProgressBar labelProgress = ViewBindings.findChildViewById(rootView, id);
            if (labelProgress == null) {
                break missingId;
            }

            id = R.id.tvCompletion;
            TextView tvCompletion = ViewBindings.findChildViewById(rootView, id);
            if (tvCompletion == null) {
                break missingId;
            }

            id = R.id.rvChallenges;
            RecyclerView rvChallenges = ViewBindings.findChildViewById(rootView, id);
            if (rvChallenges == null) {
                break missingId;
            }

            id = R.id.lytRewards;
            LinearLayout lytRewards = ViewBindings.findChildViewById(rootView, id);
            if (lytRewards == null) {
                break missingId;
            }

            id = R.id.llRewards;
            LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
            if (llRewards == null) {
                break missingId;
            }

            id = R.id.lytDescription;
            LinearLayout lytDescription = ViewBindings.findChildViewById(rootView, id);
            if (lytDescription == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all thirteen lookups have
            // succeeded.
            return new FragmentMissionDetailBinding((LinearLayout) rootView, toolbar, swipeRefresh, pbLoading, lytContent, ivImage, tvDescOverlay, labelProgress, tvCompletion, rvChallenges, lytRewards, llRewards, lytDescription, tvDescription);
        }
        // The resource name of the failed ID, in package:id/name form, becomes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
