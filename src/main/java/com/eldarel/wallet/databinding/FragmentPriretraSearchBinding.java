/*
 * Gives typed access to four views of the fragment_priretra_search layout: a list, a load-more
 * progress bar and two ConstraintLayout Groups. The inflate overloads create the tree and defer to
 * bind. bind resolves the views in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so only a full set reaches the private constructor. getRoot returns the
 * ConstraintLayout root that was passed to bind.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of fragment_priretra_search.xml: only the views its callers use.
 */
public final class FragmentPriretraSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar pbLoadMore;

    /**
     * A Group draws nothing of its own; inside a ConstraintLayout its visibility is applied to the
     * views it references.
     */
    @NonNull
    public final Group groupStartSearch;

    @NonNull
    public final Group groupEmptyState;

    private FragmentPriretraSearchBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar pbLoadMore, @NonNull Group groupStartSearch, @NonNull Group groupEmptyState) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.pbLoadMore = pbLoadMore;
        this.groupStartSearch = groupStartSearch;
        this.groupEmptyState = groupEmptyState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPriretraSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPriretraSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because the parent only supplies layout
        // params. The addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_priretra_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPriretraSearchBinding bind(@NonNull View rootView) {
        // If a lookup returns null, the break skips the constructor and leaves id on the missing
        // view's resource id for the message.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.pbLoadMore;
            ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadMore == null) {
                break missingId;
            }

            id = R.id.groupStartSearch;
            Group groupStartSearch = ViewBindings.findChildViewById(rootView, id);
            if (groupStartSearch == null) {
                break missingId;
            }

            id = R.id.groupEmptyState;
            Group groupEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (groupEmptyState == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
            return new FragmentPriretraSearchBinding((ConstraintLayout) rootView, recyclerView, pbLoadMore, groupStartSearch, groupEmptyState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
