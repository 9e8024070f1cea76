/*
 * Gives typed access to the views of the fragment_open_membership_near_me layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up nine child views by id
 * in a fixed order and stops at the first one it cannot find, throwing a NullPointerException that
 * names that resource. On success the private constructor stores the root and every found view in
 * final fields, so a binding never holds a null view. getRoot returns the same root that bind
 * received, and the owner attaches or returns it as its view.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.LoadingView;
import com.google.android.material.button.MaterialButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View binding of fragment_open_membership_near_me.xml: only the views its callers use.
 */
public final class FragmentPrireTraNearMeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, and typed as ConstraintLayout because bind casts the root to
     * that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView rvPrireTra;

    @NonNull
    public final LinearLayout llEmptyState;

    @NonNull
    public final LinearLayout lytErrorRequest;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final LoadingView loadingView;

    private FragmentPrireTraNearMeBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerLayout shimmer, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvPrireTra, @NonNull LinearLayout llEmptyState, @NonNull LinearLayout lytErrorRequest, @NonNull TextView title, @NonNull TextView subtitle, @NonNull MaterialButton button, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.shimmer = shimmer;
        this.swipeRefresh = swipeRefresh;
        this.rvPrireTra = rvPrireTra;
        this.llEmptyState = llEmptyState;
        this.lytErrorRequest = lytErrorRequest;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrireTraNearMeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent, so
        // the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrireTraNearMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // while the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_open_membership_near_me, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrireTraNearMeBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a failed lookup leaves the block, id still names the
        // view that was missing.
        int id;
        missingId: {
            id = R.id.shimmer;
            // findChildViewById searches the root's descendants, not the root itself.
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.rvPrireTra;
            RecyclerView rvPrireTra = ViewBindings.findChildViewById(rootView, id);
            if (rvPrireTra == null) {
                break missingId;
            }

            id = R.id.llEmptyState;
            LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyState == null) {
                break missingId;
            }

            id = R.id.lytErrorRequest;
            LinearLayout lytErrorRequest = ViewBindings.findChildViewById(rootView, id);
            if (lytErrorRequest == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout. Any other root type
            // fails here with a ClassCastException, after all nine lookups have passed.
            return new FragmentPrireTraNearMeBinding((ConstraintLayout) rootView, shimmer, swipeRefresh, rvPrireTra, llEmptyState, lytErrorRequest, title, subtitle, button, loadingView);
        }
        // Reached only through a break. For example, if shimmer and swipeRefresh are found but
        // rvPrireTra is not, id is still R.id.rvPrireTra and the message names it, while the six
        // later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
