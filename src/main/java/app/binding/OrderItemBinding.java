/*
 * Holds direct references to the views of one order row so callers can fill them without repeated
 * lookups. The constructor is private, so the static bind method is the only way to build an
 * instance. bind takes a root view that has already been inflated and finds twelve required
 * children by id. It then either returns a binding whose fields all point into that view tree or
 * throws, naming the first id it could not find. getRoot hands back the same root that bind
 * received.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and is set once in the constructor, so a binding stays tied to the tree it
 * was built from; showing a different row's views needs a new bind call.
 */
public final class OrderItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonTrackOrder;

    @NonNull
    public final MaterialCardView cardImage;

    @NonNull
    public final ImageView imageBrand;

    @NonNull
    public final LinearLayout layoutItemInfo;

    @NonNull
    public final LinearLayout layoutShippingInfo;

    @NonNull
    public final TextView textBrandName;

    @NonNull
    public final TextView textPrice;

    @NonNull
    public final TextView textQuantity;

    @NonNull
    public final TextView textShippingMethod;

    @NonNull
    public final TextView textTrackingNumber;

    @NonNull
    public final TextView textVariantName;

    @NonNull
    public final TextView textWeight;

    /**
     * The constructor stores each argument unchanged and checks nothing itself; it relies on bind
     * having already rejected every missing view.
     */
    private OrderItemBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MaterialButton buttonTrackOrder,
            @NonNull final MaterialCardView cardImage, @NonNull final ImageView imageBrand,
            @NonNull final LinearLayout layoutItemInfo,
            @NonNull final LinearLayout layoutShippingInfo,
            @NonNull final TextView textBrandName, @NonNull final TextView textPrice,
            @NonNull final TextView textQuantity, @NonNull final TextView textShippingMethod,
            @NonNull final TextView textTrackingNumber, @NonNull final TextView textVariantName,
            @NonNull final TextView textWeight) {
        this.rootView = rootView;
        this.buttonTrackOrder = buttonTrackOrder;
        this.cardImage = cardImage;
        this.imageBrand = imageBrand;
        this.layoutItemInfo = layoutItemInfo;
        this.layoutShippingInfo = layoutShippingInfo;
        this.textBrandName = textBrandName;
        this.textPrice = textPrice;
        this.textQuantity = textQuantity;
        this.textShippingMethod = textShippingMethod;
        this.textTrackingNumber = textTrackingNumber;
        this.textVariantName = textVariantName;
        this.textWeight = textWeight;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so that, after a break, it still holds the
        // resource id of the lookup that failed.
        int id;
        // Each step either yields the next view or breaks out of this block. The block ends in a
        // return, so reaching the code after it always means a view was missing.
        missingId: {
            id = R.id.btn_track_order;
            // The cast assumes the view with this id is a MaterialButton; a view of any other
            // class raises ClassCastException here instead of the missing-view error.
            MaterialButton buttonTrackOrder = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonTrackOrder == null) {
                break missingId;
            }

            id = R.id.cv_image;
            MaterialCardView cardImage = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.img_brand;
            ImageView imageBrand = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBrand == null) {
                break missingId;
            }

            id = R.id.ll_item_info;
            LinearLayout layoutItemInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutItemInfo == null) {
                break missingId;
            }

            id = R.id.ll_shipping_info;
            LinearLayout layoutShippingInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutShippingInfo == null) {
                break missingId;
            }

            id = R.id.tv_brand_name;
            TextView textBrandName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textBrandName == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.tv_qty;
            TextView textQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textQuantity == null) {
                break missingId;
            }

            id = R.id.tv_shipping_method;
            TextView textShippingMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textShippingMethod == null) {
                break missingId;
            }

            id = R.id.tv_tracking_no;
            TextView textTrackingNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTrackingNumber == null) {
                break missingId;
            }

            id = R.id.tv_variant_name;
            TextView textVariantName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textVariantName == null) {
                break missingId;
            }

            id = R.id.tv_weight;
            TextView textWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textWeight == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so bind must receive the row's top-level
            // ConstraintLayout; any other root type fails here, after all twelve lookups have
            // passed.
            return new OrderItemBinding((ConstraintLayout) rootView, buttonTrackOrder, cardImage,
                    imageBrand, layoutItemInfo, layoutShippingInfo, textBrandName, textPrice,
                    textQuantity, textShippingMethod, textTrackingNumber, textVariantName, textWeight
            );
        }
        // Example: if both tv_price and tv_weight are absent, tv_price is checked first, so id
        // holds its value and the message names tv_price. getResourceName gives the full name in
        // package:type/entry form, ending in id/tv_price.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
