/*
 * Turns layout fragment_session_expired into a typed holder for its root, errorText and
 * logoutButton. Both inflate overloads end in bind. bind looks up the two required views in a
 * fixed order and either builds the holder or throws, naming the first ID it could not find.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the session-expired dialog layout. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class FragmentSessionExpiredBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final Button logoutButton;

    private FragmentSessionExpiredBinding(@NonNull final LinearLayout rootView, @NonNull final TextView errorText, @NonNull final Button logoutButton) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSessionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSessionExpiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so parent only supplies layout params for the
        // root tag. Attaching happens by hand on the next lines, and only when asked. If
        // attachToParent is true while parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_session_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSessionExpiredBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still holds the ID that failed.
        // For example, if errorText is found but logoutButton is absent, the message names
        // logoutButton.
        missingId: {
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            Button logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the inflated layout's root is not a
            // LinearLayout. That exception differs from the missing-view error below.
            return new FragmentSessionExpiredBinding((LinearLayout) rootView, errorText, logoutButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName rather than the bare
        // integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
