/*
 * Binds fragment_checkout to forty-four typed fields: a refreshable item list, an info panel with
 * a close image, address and recipient entry, shipping method rows with progress and error parts,
 * an e-mail field, a custom-field container, a voucher selector with two progress bars, discount,
 * rounding and fee rows, totals, call and chat labels, a connecting bar and a continue button.
 * inflate builds the tree and passes its root to bind, which looks up the ids in field order and
 * stops at the first missing one. Only when all are found does bind call the private constructor,
 * which stores them positionally.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.core.widget.ContentLoadingProgressBar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.TextView;
import com.eldarel.wallet.common.widget.TimerExpandableLayout;
import com.eldarel.wallet.common.widget.VoucherSelectorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.catalog.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds fragment_checkout: the checkout screen: items, address, shipping, e-mail, custom fields, voucher, totals and the pay button. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class FragmentCheckoutBinding implements ViewBinding {
    /**
     * Kept apart from the public fields and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * SwipeRefreshLayout reports a pull through its OnRefreshListener and keeps its spinner
     * showing until setRefreshing(false) is called on it.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * A RecyclerView shows nothing until a layout manager and an adapter are set on it.
     */
    @NonNull
    public final RecyclerView itemsList;

    /**
     * Its class comes from the app's common widget package; bind only checks that the element
     * under infoLayout is of that class.
     */
    @NonNull
    public final TimerExpandableLayout infoLayout;

    /**
     * An ImageView bound separately from infoLayout, so removing either id from the layout makes
     * bind fail.
     */
    @NonNull
    public final ImageView infoCloseIcon;

    /**
     * A LinearLayout, while bChangeAddress below is a Button with its own id; both must exist for
     * bind to succeed.
     */
    @NonNull
    public final LinearLayout llChangeAddress;

    @NonNull
    public final TextView tvAddressType;

    @NonNull
    public final TextView shippingAddressLabel;

    @NonNull
    public final TextView tvRecipient;

    /**
     * A separate TextView from tvAddressType, shippingAddressLabel and tvRecipient, so each of the
     * four texts is set on its own.
     */
    @NonNull
    public final TextView tvAddressError;

    @NonNull
    public final Button bChangeAddress;

    @NonNull
    public final LinearLayout lytFixedAddressInfo;

    /**
     * Typed LinearLayout. The field inside it, etRecipientName, is looked up separately, so a
     * layout must keep both ids.
     */
    @NonNull
    public final LinearLayout tilRecipientName;

    @NonNull
    public final EditText etRecipientName;

    /**
     * Same pairing as the recipient name: the LinearLayout and etPhoneNumber are two ids, and both
     * are required.
     */
    @NonNull
    public final LinearLayout tilPhoneNumber;

    @NonNull
    public final EditText etPhoneNumber;

    /**
     * ContentLoadingProgressBar delays show() and keeps a shown bar up for a minimum time on
     * hide(), so a quick load may never display it.
     */
    @NonNull
    public final ContentLoadingProgressBar shippingProgress;

    @NonNull
    public final LinearLayout llShippingMethod;

    /**
     * A LinearLayout, unlike the ConstraintLayout Group in the item sheet binding, so hiding it
     * hides only the views nested inside it.
     */
    @NonNull
    public final LinearLayout gShippingInfo;

    @NonNull
    public final TextView tvShippingMethod;

    @NonNull
    public final TextView deliveryInfoLabel;

    /**
     * A plain Button; a MaterialButton would also pass, since it subclasses Button, but an
     * ImageButton would not.
     */
    @NonNull
    public final Button changeShippingButton;

    /**
     * The shipping error row and its label are bound as two ids, so text and visibility are set on
     * different views.
     */
    @NonNull
    public final LinearLayout llShippingError;

    @NonNull
    public final TextView shippingErrorLabel;

    @NonNull
    public final LinearLayout emailLayout;

    /**
     * An EditText; its contents reach callers through getText or listeners set on it.
     */
    @NonNull
    public final EditText emailEdit;

    @NonNull
    public final TextView emailInfoLabel;

    /**
     * Only the container is bound; views added into it at run time have no fields here.
     */
    @NonNull
    public final LinearLayout llCustomFields;

    /**
     * Class from the app's common widget package; bind requires only that the element under
     * svVoucher be of that class.
     */
    @NonNull
    public final VoucherSelectorView svVoucher;

    /**
     * A plain ProgressBar, separate from voucherProgress. Visibility changes on it apply at once,
     * without ContentLoadingProgressBar's delay and minimum time.
     */
    @NonNull
    public final ProgressBar pbVouchers;

    @NonNull
    public final ContentLoadingProgressBar voucherProgress;

    /**
     * Discount and rounding each come as a LinearLayout row plus a separate value TextView, so all
     * four ids must be present.
     */
    @NonNull
    public final LinearLayout gPriceDiscount;

    @NonNull
    public final TextView discountValue;

    @NonNull
    public final LinearLayout gRoundingAdjustment;

    @NonNull
    public final TextView roundingValue;

    @NonNull
    public final LinearLayout feeContainer;

    @NonNull
    public final TextView totalItemPriceLabel;

    /**
     * Typed as a plain View, so any element under this id passes bind, and no cast can fail for
     * it.
     */
    @NonNull
    public final View feeSeparator;

    /**
     * FeeRowFactory.createFeeRow only reads its parent's context and returns the row unattached,
     * so rows meant for this container have to be added here with addView.
     */
    @NonNull
    public final LinearLayout llFees;

    /**
     * A LinearLayout, bound separately from totalAmountValue, which holds the figure.
     */
    @NonNull
    public final LinearLayout lytTotalFee;

    @NonNull
    public final TextView totalAmountValue;

    @NonNull
    public final TextView callLabel;

    @NonNull
    public final TextView chatLabel;

    /**
     * A plain ProgressBar, so visibility changes take effect at once, unlike the two
     * ContentLoadingProgressBar fields.
     */
    @NonNull
    public final ProgressBar connectingBar;

    /**
     * An ImageButton shows an image, not text; the layout must declare an ImageButton or a
     * subclass under this id.
     */
    @NonNull
    public final ImageButton continueButton;

    /**
     * bind passes all forty-four views positionally in this order, so adding or moving one means
     * changing the fields, this parameter list and the call in bind together.
     */
    private FragmentCheckoutBinding(@NonNull final LinearLayout rootView, @NonNull final SwipeRefreshLayout refreshLayout, @NonNull final RecyclerView itemsList, @NonNull final TimerExpandableLayout infoLayout, @NonNull final ImageView infoCloseIcon, @NonNull final LinearLayout llChangeAddress, @NonNull final TextView tvAddressType, @NonNull final TextView shippingAddressLabel, @NonNull final TextView tvRecipient, @NonNull final TextView tvAddressError, @NonNull final Button bChangeAddress, @NonNull final LinearLayout lytFixedAddressInfo, @NonNull final LinearLayout tilRecipientName, @NonNull final EditText etRecipientName, @NonNull final LinearLayout tilPhoneNumber, @NonNull final EditText etPhoneNumber, @NonNull final ContentLoadingProgressBar shippingProgress, @NonNull final LinearLayout llShippingMethod, @NonNull final LinearLayout gShippingInfo, @NonNull final TextView tvShippingMethod, @NonNull final TextView deliveryInfoLabel, @NonNull final Button changeShippingButton, @NonNull final LinearLayout llShippingError, @NonNull final TextView shippingErrorLabel, @NonNull final LinearLayout emailLayout, @NonNull final EditText emailEdit, @NonNull final TextView emailInfoLabel, @NonNull final LinearLayout llCustomFields, @NonNull final VoucherSelectorView svVoucher, @NonNull final ProgressBar pbVouchers, @NonNull final ContentLoadingProgressBar voucherProgress, @NonNull final LinearLayout gPriceDiscount, @NonNull final TextView discountValue, @NonNull final LinearLayout gRoundingAdjustment, @NonNull final TextView roundingValue, @NonNull final LinearLayout feeContainer, @NonNull final TextView totalItemPriceLabel, @NonNull final View feeSeparator, @NonNull final LinearLayout llFees, @NonNull final LinearLayout lytTotalFee, @NonNull final TextView totalAmountValue, @NonNull final TextView callLabel, @NonNull final TextView chatLabel, @NonNull final ProgressBar connectingBar, @NonNull final ImageButton continueButton) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.itemsList = itemsList;
        this.infoLayout = infoLayout;
        this.infoCloseIcon = infoCloseIcon;
        this.llChangeAddress = llChangeAddress;
        this.tvAddressType = tvAddressType;
        this.shippingAddressLabel = shippingAddressLabel;
        this.tvRecipient = tvRecipient;
        this.tvAddressError = tvAddressError;
        this.bChangeAddress = bChangeAddress;
        this.lytFixedAddressInfo = lytFixedAddressInfo;
        this.tilRecipientName = tilRecipientName;
        this.etRecipientName = etRecipientName;
        this.tilPhoneNumber = tilPhoneNumber;
        this.etPhoneNumber = etPhoneNumber;
        this.shippingProgress = shippingProgress;
        this.llShippingMethod = llShippingMethod;
        this.gShippingInfo = gShippingInfo;
        this.tvShippingMethod = tvShippingMethod;
        this.deliveryInfoLabel = deliveryInfoLabel;
        this.changeShippingButton = changeShippingButton;
        this.llShippingError = llShippingError;
        this.shippingErrorLabel = shippingErrorLabel;
        this.emailLayout = emailLayout;
        this.emailEdit = emailEdit;
        this.emailInfoLabel = emailInfoLabel;
        this.llCustomFields = llCustomFields;
        this.svVoucher = svVoucher;
        this.pbVouchers = pbVouchers;
        this.voucherProgress = voucherProgress;
        this.gPriceDiscount = gPriceDiscount;
        this.discountValue = discountValue;
        this.gRoundingAdjustment = gRoundingAdjustment;
        this.roundingValue = roundingValue;
        this.feeContainer = feeContainer;
        this.totalItemPriceLabel = totalItemPriceLabel;
        this.feeSeparator = feeSeparator;
        this.llFees = llFees;
        this.lytTotalFee = lytTotalFee;
        this.totalAmountValue = totalAmountValue;
        this.callLabel = callLabel;
        this.chatLabel = chatLabel;
        this.connectingBar = connectingBar;
        this.continueButton = continueButton;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout; it returns the same view that was
     * passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root's declared layout_width and layout_height are dropped,
        // and the container it is added to decides its size.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false always returns this layout's own root, which bind needs. The attach
        // flag is applied by the addView below, which throws when parent is null.
        View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view surfaces from here as an exception, after the tree has already been
        // added to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static FragmentCheckoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so the break leaves id naming the first
        // missing view. For example, a layout without emailEdit passes twenty-four lookups, sets
        // id to emailEdit, gets null, and reports emailEdit; voucher, fee and total views are
        // never searched.
        missingId: {
            id = R.id.refreshLayout;
            // findChildViewById searches the root's descendants; if rootView is not a ViewGroup it
            // returns null, and bind reports refreshLayout.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.itemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            TimerExpandableLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.infoCloseIcon;
            ImageView infoCloseIcon = ViewBindings.findChildViewById(rootView, id);
            if (infoCloseIcon == null) {
                break missingId;
            }

            id = R.id.llChangeAddress;
            LinearLayout llChangeAddress = ViewBindings.findChildViewById(rootView, id);
            if (llChangeAddress == null) {
                break missingId;
            }

            id = R.id.tvAddressType;
            TextView tvAddressType = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressType == null) {
                break missingId;
            }

            id = R.id.shippingAddressLabel;
            TextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
            if (shippingAddressLabel == null) {
                break missingId;
            }

            id = R.id.tvRecipient;
            TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
            if (tvRecipient == null) {
                break missingId;
            }

            id = R.id.tvAddressError;
            TextView tvAddressError = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressError == null) {
                break missingId;
            }

            id = R.id.bChangeAddress;
            Button bChangeAddress = ViewBindings.findChildViewById(rootView, id);
            if (bChangeAddress == null) {
                break missingId;
            }

            id = R.id.lytFixedAddressInfo;
            LinearLayout lytFixedAddressInfo = ViewBindings.findChildViewById(rootView, id);
            if (lytFixedAddressInfo == null) {
                break missingId;
            }

            id = R.id.tilRecipientName;
            LinearLayout tilRecipientName = ViewBindings.findChildViewById(rootView, id);
            if (tilRecipientName == null) {
                break missingId;
            }

            id = R.id.etRecipientName;
            EditText etRecipientName = ViewBindings.findChildViewById(rootView, id);
            if (etRecipientName == null) {
                break missingId;
            }

            id = R.id.tilPhoneNumber;
            LinearLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tilPhoneNumber == null) {
                break missingId;
            }

            id = R.id.etPhoneNumber;
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.shippingProgress;
            // The result is cast to ContentLoadingProgressBar at this assignment, so a plain
            // ProgressBar under this id throws ClassCastException rather than reaching the null
            // check.
            ContentLoadingProgressBar shippingProgress = ViewBindings.findChildViewById(rootView, id);
            if (shippingProgress == null) {
                break missingId;
            }

            id = R.id.llShippingMethod;
            LinearLayout llShippingMethod = ViewBindings.findChildViewById(rootView, id);
            if (llShippingMethod == null) {
                break missingId;
            }

            id = R.id.gShippingInfo;
            LinearLayout gShippingInfo = ViewBindings.findChildViewById(rootView, id);
            if (gShippingInfo == null) {
                break missingId;
            }

            id = R.id.tvShippingMethod;
            TextView tvShippingMethod = ViewBindings.findChildViewById(rootView, id);
            if (tvShippingMethod == null) {
                break missingId;
            }

            id = R.id.deliveryInfoLabel;
            TextView deliveryInfoLabel = ViewBindings.findChildViewById(rootView, id);
            if (deliveryInfoLabel == null) {
                break missingId;
            }

            id = R.id.changeShippingButton;
            Button changeShippingButton = ViewBindings.findChildViewById(rootView, id);
            if (changeShippingButton == null) {
                break missingId;
            }

            id = R.id.llShippingError;
            LinearLayout llShippingError = ViewBindings.findChildViewById(rootView, id);
            if (llShippingError == null) {
                break missingId;
            }

            id = R.id.shippingErrorLabel;
            TextView shippingErrorLabel = ViewBindings.findChildViewById(rootView, id);
            if (shippingErrorLabel == null) {
                break missingId;
            }

            id = R.id.emailLayout;
            LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.emailEdit;
            EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }

            id = R.id.emailInfoLabel;
            TextView emailInfoLabel = ViewBindings.findChildViewById(rootView, id);
            if (emailInfoLabel == null) {
                break missingId;
            }

            id = R.id.llCustomFields;
            LinearLayout llCustomFields = ViewBindings.findChildViewById(rootView, id);
            if (llCustomFields == null) {
                break missingId;
            }

            id = R.id.svVoucher;
            VoucherSelectorView svVoucher = ViewBindings.findChildViewById(rootView, id);
            if (svVoucher == null) {
                break missingId;
            }

            id = R.id.pbVouchers;
            ProgressBar pbVouchers = ViewBindings.findChildViewById(rootView, id);
            if (pbVouchers == null) {
                break missingId;
            }

            id = R.id.voucherProgress;
            ContentLoadingProgressBar voucherProgress = ViewBindings.findChildViewById(rootView, id);
            if (voucherProgress == null) {
                break missingId;
            }

            id = R.id.gPriceDiscount;
            LinearLayout gPriceDiscount = ViewBindings.findChildViewById(rootView, id);
            if (gPriceDiscount == null) {
                break missingId;
            }

            id = R.id.discountValue;
            TextView discountValue = ViewBindings.findChildViewById(rootView, id);
            if (discountValue == null) {
                break missingId;
            }

            id = R.id.gRoundingAdjustment;
            LinearLayout gRoundingAdjustment = ViewBindings.findChildViewById(rootView, id);
            if (gRoundingAdjustment == null) {
                break missingId;
            }

            id = R.id.roundingValue;
            TextView roundingValue = ViewBindings.findChildViewById(rootView, id);
            if (roundingValue == null) {
                break missingId;
            }

            id = R.id.feeContainer;
            LinearLayout feeContainer = ViewBindings.findChildViewById(rootView, id);
            if (feeContainer == null) {
                break missingId;
            }

            id = R.id.totalItemPriceLabel;
            TextView totalItemPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalItemPriceLabel == null) {
                break missingId;
            }

            id = R.id.feeSeparator;
            // With View as the target type this step can fail only by absence, never by a cast.
            View feeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (feeSeparator == null) {
                break missingId;
            }

            id = R.id.llFees;
            LinearLayout llFees = ViewBindings.findChildViewById(rootView, id);
            if (llFees == null) {
                break missingId;
            }

            id = R.id.lytTotalFee;
            LinearLayout lytTotalFee = ViewBindings.findChildViewById(rootView, id);
            if (lytTotalFee == null) {
                break missingId;
            }

            id = R.id.totalAmountValue;
            TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (totalAmountValue == null) {
                break missingId;
            }

            id = R.id.callLabel;
            TextView callLabel = ViewBindings.findChildViewById(rootView, id);
            if (callLabel == null) {
                break missingId;
            }

            id = R.id.chatLabel;
            TextView chatLabel = ViewBindings.findChildViewById(rootView, id);
            if (chatLabel == null) {
                break missingId;
            }

            id = R.id.connectingBar;
            ProgressBar connectingBar = ViewBindings.findChildViewById(rootView, id);
            if (connectingBar == null) {
                break missingId;
            }

            id = R.id.continueButton;
            ImageButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // Reached only when all forty-four lookups succeeded; the cast requires the layout
            // root to be a LinearLayout, or ClassCastException is thrown.
            return new FragmentCheckoutBinding((LinearLayout) rootView, refreshLayout, itemsList, infoLayout, infoCloseIcon, llChangeAddress, tvAddressType, shippingAddressLabel, tvRecipient, tvAddressError, bChangeAddress, lytFixedAddressInfo, tilRecipientName, etRecipientName, tilPhoneNumber, etPhoneNumber, shippingProgress, llShippingMethod, gShippingInfo, tvShippingMethod, deliveryInfoLabel, changeShippingButton, llShippingError, shippingErrorLabel, emailLayout, emailEdit, emailInfoLabel, llCustomFields, svVoucher, pbVouchers, voucherProgress, gPriceDiscount, discountValue, gRoundingAdjustment, roundingValue, feeContainer, totalItemPriceLabel, feeSeparator, llFees, lytTotalFee, totalAmountValue, callLabel, chatLabel, connectingBar, continueButton);
        }
        // Reached only through a break; the message carries the package:type/entry name, such as
        // one ending in id/emailEdit in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
