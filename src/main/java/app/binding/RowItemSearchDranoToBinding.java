/*
 * Builds a typed holder over a row inflated from row_item_search_e_voucher: an ImageView, a
 * LinearLayout named texts and four TextViews, under a LinearLayout root. The inflate overloads
 * inflate the row, add it to a parent on request, and pass it to bind. bind checks the six ids in
 * the order they are declared, and the first absent one stops the search and becomes the id named
 * in the exception. A binding is therefore returned only when all six views and a LinearLayout
 * root are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout row_item_search_e_voucher that its callers use. bind throws when
 * a view is missing.
 */
public final class RowItemSearchDranoToBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    /**
     * A container found by id, like the TextViews. Nothing here links it to titleText or
     * merchantText, so their nesting depends on the layout file.
     */
    @NonNull
    public final LinearLayout texts;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView merchantText;

    @NonNull
    public final TextView tvExpiredDate;

    @NonNull
    public final TextView tvStatusVoucher;

    private RowItemSearchDranoToBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull LinearLayout texts, @NonNull TextView titleText, @NonNull TextView merchantText, @NonNull TextView tvExpiredDate, @NonNull TextView tvStatusVoucher) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.texts = texts;
        this.titleText = titleText;
        this.merchantText = merchantText;
        this.tvExpiredDate = tvExpiredDate;
        this.tvStatusVoucher = tvStatusVoucher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowItemSearchDranoToBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowItemSearchDranoToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself. addView then attaches it, and
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_item_search_e_voucher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowItemSearchDranoToBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from ivImage to tvStatusVoucher, and a null result breaks out at once. If
        // texts and tvExpiredDate are both missing, the message names texts.
        missingId: {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.texts;
            LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
            if (texts == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.merchantText;
            TextView merchantText = ViewBindings.findChildViewById(rootView, id);
            if (merchantText == null) {
                break missingId;
            }

            id = R.id.tvExpiredDate;
            TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredDate == null) {
                break missingId;
            }

            id = R.id.tvStatusVoucher;
            TextView tvStatusVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusVoucher == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The root cast still fails with
            // ClassCastException if the root is not a LinearLayout.
            return new RowItemSearchDranoToBinding((LinearLayout) rootView, ivImage, texts, titleText, merchantText, tvExpiredDate, tvStatusVoucher);
        }
        // getResourceName turns the remembered id into a name such as package:id/tvStatusVoucher
        // for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
