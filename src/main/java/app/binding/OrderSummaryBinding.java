/*
 * Gives typed access to the views of the order transaction summary layout: a discount section, an
 * item list, and total amount and total bill texts with their titles. inflate builds the view tree
 * from that layout and then calls bind. bind can also be called directly on a tree inflated
 * elsewhere. It finds eleven required children by id and wraps them together with the root. Both
 * paths throw when any required id is absent, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderSummaryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout layoutDiscount;

    @NonNull
    public final RecyclerView recyclerItems;

    @NonNull
    public final TextView textDiscountAmount;

    @NonNull
    public final TextView textDiscountCode;

    @NonNull
    public final TextView textDiscountName;

    @NonNull
    public final TextView textDiscountType;

    @NonNull
    public final TextView textTotalAmount;

    @NonNull
    public final TextView textTotalAmountTitle;

    @NonNull
    public final TextView textTotalBill;

    @NonNull
    public final TextView textTotalBillTitle;

    @NonNull
    public final View dividerTop;

    /**
     * The constructor is reachable only through bind, which passes it views it has already checked
     * to be non-null.
     */
    private OrderSummaryBinding(@NonNull final LinearLayout rootView,
            @NonNull final RelativeLayout layoutDiscount, @NonNull final RecyclerView recyclerItems,
            @NonNull final TextView textDiscountAmount, @NonNull final TextView textDiscountCode,
            @NonNull final TextView textDiscountName, @NonNull final TextView textDiscountType,
            @NonNull final TextView textTotalAmount,
            @NonNull final TextView textTotalAmountTitle, @NonNull final TextView textTotalBill,
            @NonNull final TextView textTotalBillTitle, @NonNull final View dividerTop) {
        this.rootView = rootView;
        this.layoutDiscount = layoutDiscount;
        this.recyclerItems = recyclerItems;
        this.textDiscountAmount = textDiscountAmount;
        this.textDiscountCode = textDiscountCode;
        this.textDiscountName = textDiscountName;
        this.textDiscountType = textDiscountType;
        this.textTotalAmount = textTotalAmount;
        this.textTotalAmountTitle = textTotalAmountTitle;
        this.textTotalBill = textTotalBill;
        this.textTotalBillTitle = textTotalBillTitle;
        this.dividerTop = dividerTop;
    }

    @NonNull
    public static OrderSummaryBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so after a break it names the view that was not found.
        int id;
        missingId: {
            id = R.id.lyt_discount;
            // The cast assumes this id belongs to a RelativeLayout; any other class raises
            // ClassCastException, not the missing-view error.
            RelativeLayout layoutDiscount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscount == null) {
                break missingId;
            }

            id = R.id.rv_items;
            RecyclerView recyclerItems = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerItems == null) {
                break missingId;
            }

            id = R.id.tv_discount_amount;
            TextView textDiscountAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDiscountAmount == null) {
                break missingId;
            }

            id = R.id.tv_discount_code;
            TextView textDiscountCode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDiscountCode == null) {
                break missingId;
            }

            id = R.id.tv_discount_name;
            TextView textDiscountName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDiscountName == null) {
                break missingId;
            }

            id = R.id.tv_discount_type;
            TextView textDiscountType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textDiscountType == null) {
                break missingId;
            }

            id = R.id.tv_total_amount;
            TextView textTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTotalAmount == null) {
                break missingId;
            }

            id = R.id.tv_total_amount_title;
            TextView textTotalAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTotalAmountTitle == null) {
                break missingId;
            }

            id = R.id.tv_total_bill;
            TextView textTotalBill = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTotalBill == null) {
                break missingId;
            }

            id = R.id.tv_total_bill_title;
            TextView textTotalBillTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTotalBillTitle == null) {
                break missingId;
            }

            id = R.id.view_divider_top;
            // dividerTop is kept as a plain View, so no cast is made and any view class with this
            // id is accepted.
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast fails; getRoot later returns this same
            // object.
            return new OrderSummaryBinding((LinearLayout) rootView, layoutDiscount, recyclerItems,
                    textDiscountAmount, textDiscountCode, textDiscountName, textDiscountType,
                    textTotalAmount, textTotalAmountTitle, textTotalBill, textTotalBillTitle,
                    dividerTop);
        }
        // Example: if rv_items is missing, the search stops at the second step before any discount
        // text is checked, and the message names rv_items even if later ids are absent too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView on it directly.
     */
    @NonNull
    public static OrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the new root. It also makes inflate return the new root rather than the parent, so bind
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.layout_order_transaction_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when a required id is missing the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
