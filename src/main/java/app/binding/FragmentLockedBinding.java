/*
 * Binds the locked-account layout: a ConstraintLayout root with a guideline, two images, four text
 * views and a contact button. inflate inflates R.layout.fragment_locked detached from any parent,
 * optionally adds it, and hands it to bind, and bind can also wrap a root inflated elsewhere. bind
 * resolves the eight child IDs in order and throws a NullPointerException naming the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the locked-account layout. Only bind creates instances, so every field
 * below is non-null once an instance exists.
 */
public final class FragmentLockedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline has no visible content, yet bind still requires it. Removing it from the layout
     * makes every bind of this class throw.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImage;

    /**
     * tvTitle, tvDescription, tvSubDescription and tvTimer share the TextView type, so their IDs
     * alone decide which field each view fills.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvSubDescription;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final Button btnContact;

    private FragmentLockedBinding(@NonNull final ConstraintLayout rootView, @NonNull final Guideline guideline, @NonNull final ImageView ivClose, @NonNull final ImageView ivImage, @NonNull final TextView tvTitle, @NonNull final TextView tvDescription, @NonNull final TextView tvSubDescription, @NonNull final TextView tvTimer, @NonNull final Button btnContact) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.ivClose = ivClose;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvSubDescription = tvSubDescription;
        this.tvTimer = tvTimer;
        this.btnContact = btnContact;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root, not the parent.
        // addView below performs any attachment and requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_locked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLockedBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each search so that, after a break, it names the view that
        // failed. For example, a missing ivClose leaves id = R.id.ivClose after only the guideline
        // lookup has succeeded.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvSubDescription;
            TextView tvSubDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvSubDescription == null) {
                break missingId;
            }

            id = R.id.tvTimer;
            TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
            if (tvTimer == null) {
                break missingId;
            }

            id = R.id.btnContact;
            Button btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }

            // Reached only after all eight lookups return a view. The cast then requires the root
            // itself to be a ConstraintLayout.
            return new FragmentLockedBinding((ConstraintLayout) rootView, guideline, ivClose, ivImage, tvTitle, tvDescription, tvSubDescription, tvTimer, btnContact);
        }
        // The numeric ID is turned into its resource name so the message identifies the view. The
        // thrown type is NullPointerException, though the cause is a missing layout element.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
