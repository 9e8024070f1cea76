/*
 * Holds typed references to the views of a detail layout rooted at a CoordinatorLayout. The eleven
 * children are a Button, a MaterialButton, two ImageViews, two TitleTextView widgets and five
 * TextViews. bind looks each one up by id in a fixed order, nesting every step in the previous
 * null check. It builds the binding through the private constructor only when all are found.
 * Otherwise it stops at the first missing id and throws a NullPointerException carrying that id's
 * resource name. There is no inflate method, so callers inflate the layout themselves.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.TitleTextView;

public final class RedemptionItemDetailBinding implements ViewBinding {
    public final Button actionButton;
    /**
     * Declared as ImageView, so the view under R.id.bClose only needs to be an ImageView or one of
     * its subclasses.
     */
    public final ImageView closeButton;
    public final MaterialButton redeemButton;
    public final ImageView itemImage;
    public final TextView amountText;
    public final TextView dateText;
    public final TitleTextView informationText;
    public final TitleTextView itemNameText;
    public final TextView orderNumberText;
    public final TextView remainingBalanceText;
    public final TextView statusText;

    /**
     * Reached only from bind after every lookup returned non-null, so all eleven fields and
     * rootView are non-null.
     */
    private RedemptionItemDetailBinding(CoordinatorLayout rootView, Button actionButton, ImageView closeButton, MaterialButton redeemButton, ImageView itemImage, TextView amountText, TextView dateText, TitleTextView informationText, TitleTextView itemNameText, TextView orderNumberText, TextView remainingBalanceText, TextView statusText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.redeemButton = redeemButton;
        this.itemImage = itemImage;
        this.amountText = amountText;
        this.dateText = dateText;
        this.informationText = informationText;
        this.itemNameText = itemNameText;
        this.orderNumberText = orderNumberText;
        this.remainingBalanceText = remainingBalanceText;
        this.statusText = statusText;
    }

    /**
     * Returns the root typed as CoordinatorLayout, the type bind cast it to.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    private final CoordinatorLayout rootView;

    /**
     * The view must be the inflated root of this layout. The method either returns a complete
     * binding or throws; it never returns null.
     */
    public static RedemptionItemDetailBinding bind(View view) {
        // viewId records the id of the current lookup, so the throw at the end always names the
        // view that failed.
        int viewId = R.id.bAction;
        Button actionButton = ViewBindings.findChildViewById(view, R.id.bAction);
        if (actionButton != null) {
            viewId = R.id.bClose;
            ImageView closeButton = ViewBindings.findChildViewById(view, R.id.bClose);
            if (closeButton != null) {
                viewId = R.id.bRedeemNow;
                MaterialButton redeemButton = ViewBindings.findChildViewById(view, R.id.bRedeemNow);
                if (redeemButton != null) {
                    viewId = R.id.ivItem;
                    ImageView itemImage = ViewBindings.findChildViewById(view, R.id.ivItem);
                    if (itemImage != null) {
                        viewId = R.id.tvAmount;
                        TextView amountText = ViewBindings.findChildViewById(view, R.id.tvAmount);
                        if (amountText != null) {
                            viewId = R.id.tvDate;
                            TextView dateText = ViewBindings.findChildViewById(view, R.id.tvDate);
                            if (dateText != null) {
                                viewId = R.id.tvInformation;
                                // The generic result of findChildViewById is cast to TitleTextView
                                // at this assignment. A plain TextView under this id would throw a
                                // ClassCastException here rather than reaching the
                                // NullPointerException path.
                                TitleTextView informationText = ViewBindings.findChildViewById(view, R.id.tvInformation);
                                if (informationText != null) {
                                    viewId = R.id.tvItemName;
                                    TitleTextView itemNameText = ViewBindings.findChildViewById(view, R.id.tvItemName);
                                    if (itemNameText != null) {
                                        viewId = R.id.tvOrderNumber;
                                        TextView orderNumberText = ViewBindings.findChildViewById(view, R.id.tvOrderNumber);
                                        if (orderNumberText != null) {
                                            viewId = R.id.tvRemainingBalance;
                                            TextView remainingBalanceText = ViewBindings.findChildViewById(view, R.id.tvRemainingBalance);
                                            if (remainingBalanceText != null) {
                                                viewId = R.id.tvStatus;
                                                TextView statusText = ViewBindings.findChildViewById(view, R.id.tvStatus);
                                                if (statusText != null) {
                                                    // The CoordinatorLayout cast is the final check and
                                                    // runs only after all eleven children were found.
                                                    return new RedemptionItemDetailBinding((CoordinatorLayout) view, actionButton, closeButton, redeemButton, itemImage, amountText, dateText, informationText, itemNameText, orderNumberText, remainingBalanceText, statusText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tvDate is the first absent view, the five lookups before it succeeded,
        // viewId holds R.id.tvDate, and getResourceName supplies its full name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
