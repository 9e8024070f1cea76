/*
 * Binds six typed child views under a LinearLayout root: a Toolbar with a title TextView, a
 * FrameLayout, a SwipeRefreshLayout, a RecyclerView and an empty-state LinearLayout. Either
 * inflate overload builds the tree and passes it to bind. bind looks the views up in field order
 * and returns an instance only when all of them are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout fragment_multi_stack_dranoto_list that its callers use. bind throws when
 * a view is missing.
 */
public final class FragmentMultiStackEvoucherListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleToolbar;

    @NonNull
    public final FrameLayout content;

    /**
     * swipeRefresh, recyclerView and lytEmptyState are independent fields, so choosing between
     * showing the list and showing the empty state is up to the caller.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout lytEmptyState;

    /**
     * The parameter order matches the argument list of the new call in bind, so both have to
     * change together.
     */
    private FragmentMultiStackEvoucherListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleToolbar, @NonNull FrameLayout content, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout lytEmptyState) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleToolbar = titleToolbar;
        this.content = content;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.lytEmptyState = lytEmptyState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultiStackEvoucherListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element are ignored, because
        // LayoutInflater builds layout parameters only when it is given a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMultiStackEvoucherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_multi_stack_dranoto_list with attach false so the call returns that
        // layout's root. parent.addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_multi_stack_dranoto_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMultiStackEvoucherListBinding bind(@NonNull View rootView) {
        int id;
        // On the first null lookup, control breaks out with id holding that ID. For a layout
        // lacking R.id.lytEmptyState, the five earlier lookups succeed and the error names
        // lytEmptyState.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleToolbar;
            TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
            if (titleToolbar == null) {
                break missingId;
            }

            id = R.id.content;
            FrameLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.lytEmptyState;
            LinearLayout lytEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (lytEmptyState == null) {
                break missingId;
            }

            // Casts the root to LinearLayout. A root of a different class fails here with
            // ClassCastException even when all six children were found.
            return new FragmentMultiStackEvoucherListBinding((LinearLayout) rootView, toolbar, titleToolbar, content, swipeRefresh, recyclerView, lytEmptyState);
        }
        // getResourceName turns the int ID into package:id/name text for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
