/*
 * Binds fragment_card_buttons: a ShimmerLayout and a TableLayout under a FrameLayout root. inflate
 * creates the tree and calls bind, which checks shimmer and then tableLayout and throws if either
 * is missing. Any binding callers hold therefore has both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the card buttons layout. Only bind creates instances, so every field below
 * is non-null once an instance exists.
 */
public final class FragmentCardButtonsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A ShimmerLayout from the imported shimmerlayout library rather than the platform; bind
     * resolves it by id like any other view.
     */
    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final TableLayout tableLayout;

    private FragmentCardButtonsBinding(@NonNull final FrameLayout rootView, @NonNull final ShimmerLayout shimmer, @NonNull final TableLayout tableLayout) {
        this.rootView = rootView;
        this.shimmer = shimmer;
        this.tableLayout = tableLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes get no params from a parent at inflate time.
     */
    @NonNull
    public static FragmentCardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCardButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false lets inflate return the layout root for bind instead of the parent. The
        // explicit addView attaches it when requested.
        View root = inflater.inflate(R.layout.fragment_card_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCardButtonsBinding bind(@NonNull View rootView) {
        int id;
        // If shimmer is absent the block is left at once, so tableLayout is never looked up and id
        // still names shimmer.
        missingId: {
            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.tableLayout;
            TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
            if (tableLayout == null) {
                break missingId;
            }

            return new FragmentCardButtonsBinding((FrameLayout) rootView, shimmer, tableLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
