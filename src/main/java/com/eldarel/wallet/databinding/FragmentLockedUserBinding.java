/*
 * Wraps fragment_locked_user, keeping a LinearLayout root plus one ImageView and two Buttons.
 * Instances come from bind, called either directly or through one of the inflate overloads. bind
 * searches for closeButton, shareButton and callButton in that order and throws, naming the first
 * id that is missing.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the locked-user dialog layout. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class FragmentLockedUserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final Button callButton;

    /**
     * The parameters are final and only assigned, so the binding holds exactly the views that bind
     * found.
     */
    private FragmentLockedUserBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView closeButton, @NonNull final Button shareButton, @NonNull final Button callButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.callButton = callButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLockedUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLockedUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used just for layout parameters; attachment is left to the addView below,
        // so root stays the inflated view that is handed to bind.
        View root = inflater.inflate(R.layout.fragment_locked_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLockedUserBinding bind(@NonNull View rootView) {
        int id;
        // For example, if only callButton is absent, the first two lookups succeed, id ends as
        // R.id.callButton, and the throw after this block names it.
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.shareButton;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.callButton;
            Button callButton = ViewBindings.findChildViewById(rootView, id);
            if (callButton == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new FragmentLockedUserBinding((LinearLayout) rootView, closeButton, shareButton, callButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
