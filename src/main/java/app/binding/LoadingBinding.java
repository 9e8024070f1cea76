/*
 * Turns an inflated loading tree into a holder of four typed child views. inflate creates the tree
 * and passes its root to bind. bind finds each id in the order of the constructor's parameters,
 * and the first id that is not found ends the search with a NullPointerException naming it. The
 * holder's root is the FrameLayout passed to bind, returned unchanged by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the loading dialog layout. Only bind creates instances, so every field
 * below is non-null once an instance exists.
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout lytLoading;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final LinearLayout lytMain;

    @NonNull
    public final TextView tvMessage;

    private LoadingBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout lytLoading, @NonNull final ImageView ivLoading, @NonNull final LinearLayout lytMain, @NonNull final TextView tvMessage) {
        this.rootView = rootView;
        this.lytLoading = lytLoading;
        this.ivLoading = ivLoading;
        this.lytMain = lytMain;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout params from its XML are not applied until the
        // caller attaches it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params for the root here. Attaching is done by addView
        // below, so bind always receives an unattached root.
        View root = inflater.inflate(R.layout.loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // After a break this holds the id that failed, e.g. R.id.lytMain when ivLoading was found
        // but lytMain was not.
        int id;
        missingId: {
            id = R.id.lytLoading;
            LinearLayout lytLoading = ViewBindings.findChildViewById(rootView, id);
            if (lytLoading == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.lytMain;
            LinearLayout lytMain = ViewBindings.findChildViewById(rootView, id);
            if (lytMain == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // Reached only with all four children found. The cast throws ClassCastException if the
            // root is not a FrameLayout.
            return new LoadingBinding((FrameLayout) rootView, lytLoading, ivLoading, lytMain, tvMessage);
        }
        // getResourceName turns the int id into a readable name in package:type/entry form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
