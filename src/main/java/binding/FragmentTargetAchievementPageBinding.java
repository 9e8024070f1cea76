/*
 * Binds a target achievement page layout to typed fields: inflate expands
 * fragment_target_achievement_page and passes its root to bind. bind looks up the recycler view
 * and then the progress bar. It builds a binding around the FrameLayout root only when both are
 * found; otherwise it throws naming the missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of a target achievement page. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class FragmentTargetAchievementPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentTargetAchievementPageBinding(@NonNull final FrameLayout rootView, @NonNull final RecyclerView recyclerView, @NonNull final ProgressBar progressBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTargetAchievementPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no layout params to apply and
        // the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTargetAchievementPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself rather than parent, and bind
        // needs that root.
        View root = inflater.inflate(R.layout.fragment_target_achievement_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTargetAchievementPageBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so if progressBar is missing the message names
        // progressBar, even though recyclerView was found.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Casting the root to FrameLayout throws ClassCastException for any other root type.
            return new FragmentTargetAchievementPageBinding((FrameLayout) rootView, recyclerView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
