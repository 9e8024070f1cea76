/*
 * Wraps the web view activity layout's FrameLayout root and binds no child views, so bind only
 * checks for null and casts. The inflate overloads create that layout and pass its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root of the web view activity layout, whose navigation host the activity finds by id.
 */
public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityWebViewBinding(@NonNull final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent keeps its layout params but attaches only when asked.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // The check runs despite @NonNull, since Java callers can still pass null. A root that is
        // not a FrameLayout fails the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityWebViewBinding((FrameLayout) rootView);
    }
}
