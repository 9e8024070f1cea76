/*
 * Inflates or wraps voucher_item and exposes its LinearLayout root with seven required children:
 * an ImageView, a RibbonText and five TextViews. bind searches them in declaration order and
 * builds the binding only when all seven are present. Otherwise it throws NullPointerException
 * naming the first missing child. VoucherCardBinding looks up the same seven ids in the same
 * order, then adds an option button and a selection image.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.eldarel.wallet.common.widget.subscription.RibbonText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout voucher_item that its callers use. bind throws when
 * a view is missing.
 */
public final class VoucherItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImage;

    /**
     * The lookup returns whatever view has the ribText id, cast to RibbonText. A view of another
     * class under that id fails with ClassCastException at the assignment in bind.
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

    /**
     * tvStatusVoucher is the last child searched, so its absence is reported only after the other
     * six were found.
     */
    @NonNull
    public final TextView tvStatusVoucher;

    private VoucherItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull RibbonText ribText, @NonNull TextView tvVoucherName, @NonNull TextView tvVoucherDescription, @NonNull TextView tvMinTransaction, @NonNull TextView tvExpiry, @NonNull TextView tvStatusVoucher) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.ribText = ribText;
        this.tvVoucherName = tvVoucherName;
        this.tvVoucherDescription = tvVoucherDescription;
        this.tvMinTransaction = tvMinTransaction;
        this.tvExpiry = tvExpiry;
        this.tvStatusVoucher = tvStatusVoucher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at inflation. addView does the attaching when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.voucher_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. For example, a layout missing both tvMinTransaction
        // and tvStatusVoucher fails at tvMinTransaction, and the message names only that view.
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

            // Every argument has passed its null check. The root cast to LinearLayout throws
            // ClassCastException for any other root type.
            return new VoucherItemBinding((LinearLayout) rootView, ivImage, ribText, tvVoucherName, tvVoucherDescription, tvMinTransaction, tvExpiry, tvStatusVoucher);
        }
        // getResourceName maps the int id back to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
