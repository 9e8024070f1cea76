/*
 * Gives typed access to the open-membership card. inflate creates item_open_membership and passes
 * the root to bind. bind checks nine child views in a fixed order, two of which are
 * ConstraintLayout Group helpers rather than visible content. The private constructor is reached
 * only after every check passes. The first missing id stops bind with a NullPointerException
 * naming that id, so no partly filled binding is ever returned.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_open_membership.xml: only the views its callers use.
 */
public final class ItemOpenMembershipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvName;

    /**
     * Typed as a plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View vIndicator;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvBenefit;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Setting
     * visibility here shows or hides those views together, instead of toggling each one.
     */
    @NonNull
    public final Group gBenefit;

    @NonNull
    public final TextView tvDistance;

    /**
     * A second Group helper. It is looked up and null-checked like any visible child, so a layout
     * without it makes bind fail.
     */
    @NonNull
    public final Group gDistance;

    @NonNull
    public final MaterialButton btnCta;

    /**
     * Arguments arrive in lookup order. Several are TextViews, so swapping two here or in bind's
     * call compiles but binds the wrong text.
     */
    private ItemOpenMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvName, @NonNull View vIndicator, @NonNull TextView tvLabel, @NonNull TextView tvBenefit, @NonNull Group gBenefit, @NonNull TextView tvDistance, @NonNull Group gDistance, @NonNull MaterialButton btnCta) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvName = tvName;
        this.vIndicator = vIndicator;
        this.tvLabel = tvLabel;
        this.tvBenefit = tvBenefit;
        this.gBenefit = gBenefit;
        this.tvDistance = tvDistance;
        this.gDistance = gDistance;
        this.btnCta = btnCta;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOpenMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOpenMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches through addView, so the parent only provides layout
        // parameters and bind receives the card's own root.
        View root = inflater.inflate(R.layout.item_open_membership, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOpenMembershipBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.vIndicator;
            View vIndicator = ViewBindings.findChildViewById(rootView, id);
            if (vIndicator == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvBenefit;
            TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit == null) {
                break missingId;
            }

            // Group helpers are found by id like ordinary views. If the layout drops a helper,
            // bind fails here even when the grouped views are still present.
            id = R.id.gBenefit;
            Group gBenefit = ViewBindings.findChildViewById(rootView, id);
            if (gBenefit == null) {
                break missingId;
            }

            id = R.id.tvDistance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.gDistance;
            Group gDistance = ViewBindings.findChildViewById(rootView, id);
            if (gDistance == null) {
                break missingId;
            }

            id = R.id.btnCta;
            MaterialButton btnCta = ViewBindings.findChildViewById(rootView, id);
            if (btnCta == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException.
            return new ItemOpenMembershipBinding((ConstraintLayout) rootView, ivImage, tvName, vIndicator, tvLabel, tvBenefit, gBenefit, tvDistance, gDistance, btnCta);
        }
        // Worked case: if only btnCta is absent, the eight earlier lookups pass, id ends as
        // R.id.btnCta, and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
