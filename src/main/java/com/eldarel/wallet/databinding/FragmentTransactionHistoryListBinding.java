/*
 * Gives the transaction history screen typed access to its root FrameLayout, the empty-state block
 * and its image, a progress bar and the RecyclerView. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up every child by id and either returns a binding or
 * throws. The private constructor only stores what bind found, so each field is set once and no
 * child field is null.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of fragment_transaction_history_list.xml: only the views its callers use.
 */
public final class FragmentTransactionHistoryListBinding implements ViewBinding {
    /**
     * Held privately and exposed through getRoot; bind casts the given view to FrameLayout, so a
     * layout with another root type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView emptyImage;

    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final RecyclerView transactionList;

    private FragmentTransactionHistoryListBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyImage, @NonNull LinearLayout emptyState, @NonNull ProgressBar loading, @NonNull RecyclerView transactionList) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.emptyState = emptyState;
        this.loading = loading;
        this.transactionList = transactionList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root rather than the parent.
        // The addView below does the attaching, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_transaction_history_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionHistoryListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.emptyImage;
            ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
            if (emptyImage == null) {
                break missingId;
            }

            id = R.id.emptyState;
            LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.transactionList;
            RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
            if (transactionList == null) {
                break missingId;
            }

            return new FragmentTransactionHistoryListBinding((FrameLayout) rootView, emptyImage, emptyState, loading, transactionList);
        }
        // Reached only through a break, so id holds the first lookup that failed: if emptyImage is
        // found but emptyState is not, id is R.id.emptyState and its full resource name goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
