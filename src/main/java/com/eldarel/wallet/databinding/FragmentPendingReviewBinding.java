/*
 * Wraps fragment_pending_review, whose LinearLayout root has one required child, lbInfo. Both
 * inflate overloads and a direct call share the single path through bind, which either returns the
 * binding or throws naming lbInfo.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the pending-review layout. Only bind creates instances, so every field
 * below is non-null once an instance exists.
 */
public final class FragmentPendingReviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView lbInfo;

    private FragmentPendingReviewBinding(@NonNull final LinearLayout rootView, @NonNull final TextView lbInfo) {
        this.rootView = rootView;
        this.lbInfo = lbInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPendingReviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller is free to place the root anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPendingReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pending_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPendingReviewBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, the only way past this block is that lbInfo was not found, so the
        // message below always names it.
        missingId: {
            id = R.id.lbInfo;
            TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
            if (lbInfo == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a LinearLayout.
            return new FragmentPendingReviewBinding((LinearLayout) rootView, lbInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
