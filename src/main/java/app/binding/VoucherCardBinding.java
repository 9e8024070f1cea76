/*
 * Inflates or wraps the voucher_card layout and exposes its LinearLayout root with nine required
 * children: an image, a RibbonText, five TextViews, an option AppCompatImageButton and a selection
 * ImageView. Both inflate overloads funnel into bind, which searches the children in
 * field-declaration order. bind builds the binding only when all nine are present. The constructor
 * is private, so every instance comes from bind and carries no null field. The first seven ids, in
 * this order, are the same ones VoucherItemBinding looks up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import com.eldarel.wallet.common.widget.subscription.RibbonText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout voucher_card that its callers use. bind throws when
 * a view is missing.
 */
public final class VoucherCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    /**
     * RibbonText is a custom widget from another package. Because the lookup in bind is generic,
     * the view under R.id.ribText must be of that class, or the assignment throws
     * ClassCastException.
     */
    @NonNull
    public final RibbonText ribText;

    @NonNull
    public final TextView tvVoucherName;

    @NonNull
    public final TextView tvVoucherDescription;

    @NonNull
    public final TextView tvMinTransaction;

    @NonNull
    public final TextView tvExpiry;

    @NonNull
    public final TextView tvStatusVoucher;

    /**
     * The type is AppCompatImageButton rather than a plain ImageButton, so the view under
     * R.id.bOptionVoucher has to be that class or a subclass.
     */
    @NonNull
    public final AppCompatImageButton bOptionVoucher;

    /**
     * ivSelected is last in the lookup order, so it is reported missing only when all eight views
     * before it were found.
     */
    @NonNull
    public final ImageView ivSelected;

    private VoucherCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull RibbonText ribText, @NonNull TextView tvVoucherName, @NonNull TextView tvVoucherDescription, @NonNull TextView tvMinTransaction, @NonNull TextView tvExpiry, @NonNull TextView tvStatusVoucher, @NonNull AppCompatImageButton bOptionVoucher, @NonNull ImageView ivSelected) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.ribText = ribText;
        this.tvVoucherName = tvVoucherName;
        this.tvVoucherDescription = tvVoucherDescription;
        this.tvMinTransaction = tvMinTransaction;
        this.tvExpiry = tvExpiry;
        this.tvStatusVoucher = tvStatusVoucher;
        this.bOptionVoucher = bOptionVoucher;
        this.ivSelected = ivSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoucherCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent for layout params only. attachToParent true adds the root
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.voucher_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherCardBinding bind(@NonNull View rootView) {
        int id;
        // Nine lookups run in a row, each setting id first. For example, if tvExpiry and
        // ivSelected are both missing, the break happens at tvExpiry and the message names only
        // tvExpiry.
        missingId: {
            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.ribText;
            RibbonText ribText = ViewBindings.findChildViewById(rootView, id);
            if (ribText == null) {
                break missingId;
            }

            id = R.id.tvVoucherName;
            TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherName == null) {
                break missingId;
            }

            id = R.id.tvVoucherDescription;
            TextView tvVoucherDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherDescription == null) {
                break missingId;
            }

            id = R.id.tvMinTransaction;
            TextView tvMinTransaction = ViewBindings.findChildViewById(rootView, id);
            if (tvMinTransaction == null) {
                break missingId;
            }

            id = R.id.tvExpiry;
            TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiry == null) {
                break missingId;
            }

            id = R.id.tvStatusVoucher;
            TextView tvStatusVoucher = ViewBindings.findChildViewById(rootView, id);
            if (tvStatusVoucher == null) {
                break missingId;
            }

            id = R.id.bOptionVoucher;
            AppCompatImageButton bOptionVoucher = ViewBindings.findChildViewById(rootView, id);
            if (bOptionVoucher == null) {
                break missingId;
            }

            id = R.id.ivSelected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            // Every argument has passed its null check by this point, and the cast fixes the root
            // type to LinearLayout.
            return new VoucherCardBinding((LinearLayout) rootView, ivImage, ribText, tvVoucherName, tvVoucherDescription, tvMinTransaction, tvExpiry, tvStatusVoucher, bOptionVoucher, ivSelected);
        }
        // getResourceName converts the int id to a readable package:type/entry string for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
