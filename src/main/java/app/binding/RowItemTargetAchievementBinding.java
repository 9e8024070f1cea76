/*
 * Wraps the row_item_target_achievement layout: five TextViews, an ImageView and a
 * LabelProgressBar from the wallet widget package, under a LinearLayout root. The inflate
 * overloads create the row and delegate to bind. bind searches the root's children for eight ids
 * in declaration order. It stops at the first one missing and throws NullPointerException with
 * that id's resource name. Otherwise it passes every view, with the root cast to LinearLayout, to
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.eldarel.wallet.common.widget.LabelProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of a target achievement row. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class RowItemTargetAchievementBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView tvAchieved;

    @NonNull
    public final TextView tvTarget;

    /**
     * A custom widget type. The lookup below casts to it, so a view with this id of any other
     * class causes a ClassCastException.
     */
    @NonNull
    public final LabelProgressBar progressBar;

    @NonNull
    public final TextView tvReward;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private, so outside code cannot supply a null or mismatched view; callers have to go through
     * bind or inflate.
     */
    private RowItemTargetAchievementBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvTitle, @NonNull final ImageView imageView, @NonNull final TextView tvAchieved, @NonNull final TextView tvTarget, @NonNull final LabelProgressBar progressBar, @NonNull final TextView tvReward, @NonNull final TextView tvEndDate, @NonNull final TextView tvStatus) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.imageView = imageView;
        this.tvAchieved = tvAchieved;
        this.tvTarget = tvTarget;
        this.progressBar = progressBar;
        this.tvReward = tvReward;
        this.tvEndDate = tvEndDate;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowItemTargetAchievementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowItemTargetAchievementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the call returns the inflated row and not the parent. When
        // attachToParent is true, parent has to be non-null for addView.
        View root = inflater.inflate(R.layout.row_item_target_achievement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowItemTargetAchievementBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block is left either by returning a binding or by a break after a null
        // lookup. With a break, id still holds the failed lookup for the message below.
        missingId: {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tvAchieved;
            TextView tvAchieved = ViewBindings.findChildViewById(rootView, id);
            if (tvAchieved == null) {
                break missingId;
            }

            id = R.id.tvTarget;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // The id exists below the root, but the result is cast to LabelProgressBar on
            // assignment, so a different view class fails here rather than returning null.
            LabelProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvReward;
            TextView tvReward = ViewBindings.findChildViewById(rootView, id);
            if (tvReward == null) {
                break missingId;
            }

            id = R.id.tvEndDate;
            TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            // Reached after all eight lookups. For example, a row missing only tvStatus breaks out
            // on the last check instead of arriving here.
            return new RowItemTargetAchievementBinding((LinearLayout) rootView, tvTitle, imageView, tvAchieved, tvTarget, progressBar, tvReward, tvEndDate, tvStatus);
        }
        // getResourceName produces a name of the form package:id/entry, such as
        // package:id/tvReward, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
