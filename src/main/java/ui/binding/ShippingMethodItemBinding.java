/*
 * Holds typed references to a list item layout rooted at a ConstraintLayout: a select button, a
 * selected-state icon and two text views. bind looks up the four children in order and returns a
 * binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first missing id. There is no inflate method, so the caller provides an inflated root.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;

public final class ShippingMethodItemBinding implements ViewBinding {
    public final Button selectButton;
    public final AppCompatImageView selectedIcon;
    public final TextView deliveryInfoText;
    public final TextView shippingMethodText;

    /**
     * Only bind calls this, after all four lookups succeeded, so none of the fields is null.
     */
    private ShippingMethodItemBinding(ConstraintLayout rootView, Button selectButton, AppCompatImageView selectedIcon, TextView deliveryInfoText, TextView shippingMethodText) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.selectedIcon = selectedIcon;
        this.deliveryInfoText = deliveryInfoText;
        this.shippingMethodText = shippingMethodText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private final ConstraintLayout rootView;

    /**
     * The view must be this layout's inflated root. The method returns a complete binding or
     * throws, and never returns null.
     */
    public static ShippingMethodItemBinding bind(View view) {
        // viewId is updated before each lookup so the failure message names the view being
        // searched for at that moment.
        int viewId = R.id.bSelect;
        Button selectButton = ViewBindings.findChildViewById(view, R.id.bSelect);
        if (selectButton != null) {
            viewId = R.id.ivSelected;
            AppCompatImageView selectedIcon = ViewBindings.findChildViewById(view, R.id.ivSelected);
            if (selectedIcon != null) {
                viewId = R.id.tvDeliveryInfo;
                TextView deliveryInfoText = ViewBindings.findChildViewById(view, R.id.tvDeliveryInfo);
                if (deliveryInfoText != null) {
                    viewId = R.id.tvShippingMethod;
                    TextView shippingMethodText = ViewBindings.findChildViewById(view, R.id.tvShippingMethod);
                    if (shippingMethodText != null) {
                        // The ConstraintLayout cast is the final check and throws a
                        // ClassCastException if the root is another type.
                        return new ShippingMethodItemBinding((ConstraintLayout) view, selectButton, selectedIcon, deliveryInfoText, shippingMethodText);
                    }
                }
            }
        }
        // For example, if ivSelected is missing, bSelect was found first and viewId holds
        // R.id.ivSelected, whose full resource name ends the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
