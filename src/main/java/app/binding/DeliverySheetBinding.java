/*
 * Wraps the delivery_sheet layout in typed view references. Both inflate overloads build the view
 * tree and hand its root to bind, which looks up the two buttons below the root and returns an
 * instance only when both are found; otherwise it throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout delivery_sheet that its callers use. bind throws when
 * a view is missing.
 */
public final class DeliverySheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the cast root for both constructor
     * arguments instead of looking it up as a child.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final MaterialButton btnInStore;

    @NonNull
    public final MaterialButton btnDelivery;

    private DeliverySheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent, @NonNull MaterialButton btnInStore, @NonNull MaterialButton btnDelivery) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.btnInStore = btnInStore;
        this.btnDelivery = btnDelivery;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeliverySheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    @NonNull
    public static DeliverySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without attaching the root; attaching, if requested, is done separately just
        // below.
        View root = inflater.inflate(R.layout.delivery_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeliverySheetBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw, with id still set to the view that was not
        // found. btnInStore is checked first, so if both buttons are absent only btnInStore is
        // reported.
        missingId: {
            id = R.id.btnInStore;
            MaterialButton btnInStore = ViewBindings.findChildViewById(rootView, id);
            if (btnInStore == null) {
                break missingId;
            }

            id = R.id.btnDelivery;
            MaterialButton btnDelivery = ViewBindings.findChildViewById(rootView, id);
            if (btnDelivery == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new DeliverySheetBinding((LinearLayout) rootView, (LinearLayout) rootView, btnInStore, btnDelivery);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
