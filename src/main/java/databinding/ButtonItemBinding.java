/*
 * Wraps one button_item layout: an icon, a badge text and a label, held in a ConstraintLayout
 * root. Each inflate call creates a fresh tree and passes it to bind, which resolves the three
 * views in order and throws if any is absent. Callers then read the public fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one button in the "More" sheet's grid. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class ButtonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvBadge;

    @NonNull
    public final TextView text;

    private ButtonItemBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView ivIcon, @NonNull final TextView tvBadge, @NonNull final TextView text) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvBadge = tvBadge;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding manually gives the same tree as attaching.
        // It also returns the layout's own root instead of the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run icon, badge, then text. The id left in the variable after a break is the
        // first one missing in that order.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvBadge;
            TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvBadge == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type ends
            // in ClassCastException here.
            return new ButtonItemBinding((ConstraintLayout) rootView, ivIcon, tvBadge, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
