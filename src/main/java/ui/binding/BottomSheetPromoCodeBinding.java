/*
 * Holds typed references to the fifteen named child views of the bottom_sheet_promo_code layout,
 * whose root is a ConstraintLayout. A caller either goes through inflate, which builds the view
 * tree and passes it straight to bind, or calls bind on a root it inflated elsewhere. bind
 * resolves every child id in a fixed order and builds the object only once all of them are found;
 * otherwise it throws, naming the first id that was absent. Every field is final, so the
 * references never change after construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetPromoCodeBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and reached only through getRoot, whose
     * ConstraintLayout return type narrows the View type that ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View capsuleView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final TextView maxDiscountText;

    @NonNull
    public final TextView minQuantityText;

    @NonNull
    public final TextView minTransactionText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView warningMinTransactionText;

    @NonNull
    public final ShapeableImageView voucherImage;

    /**
     * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
     * Many parameters share the type TextView or View, so swapping two arguments still compiles
     * but ties a field to the wrong widget; keep the argument list in bind matched to this
     * signature.
     */
    private BottomSheetPromoCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull AppCompatImageView closeIcon,
            @NonNull ShapeableImageView voucherImage, @NonNull TextView brandText,
            @NonNull TextView expiryText, @NonNull TextView maxDiscountText,
            @NonNull TextView minQuantityText, @NonNull TextView minTransactionText,
            @NonNull TextView nameText, @NonNull TextView titleText,
            @NonNull TextView warningMinTransactionText, @NonNull View capsuleView,
            @NonNull View line1, @NonNull View line2, @NonNull View line3) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.closeIcon = closeIcon;
        this.voucherImage = voucherImage;
        this.brandText = brandText;
        this.expiryText = expiryText;
        this.maxDiscountText = maxDiscountText;
        this.minQuantityText = minQuantityText;
        this.minTransactionText = minTransactionText;
        this.nameText = nameText;
        this.titleText = titleText;
        this.warningMinTransactionText = warningMinTransactionText;
        this.capsuleView = capsuleView;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot forced to false, so inflate returns the new root itself rather
     * than parent, while a non-null parent still supplies the root's layout parameters. When
     * attachToParent is true, parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static BottomSheetPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_promo_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if an id is missing, the root has already been added to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Searches below rootView, not rootView itself, for each id and casts the result to its
     * declared widget type. A child with the right id but a different class raises
     * ClassCastException rather than the missing-view error, and rootView must be a
     * ConstraintLayout for the final cast.
     */
    @NonNull
    public static BottomSheetPromoCodeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // A failed lookup breaks out of this labelled block, and because id is set just before
        // each lookup, it still holds the failing id afterwards. For example, if tvBrand is
        // absent, the first three lookups succeed, id is left at R.id.tvBrand, and the message
        // names that entry.
        missingId: {
            id = R.id.bAction;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ivVoucher;
            ShapeableImageView voucherImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (voucherImage == null) {
                break missingId;
            }

            id = R.id.tvBrand;
            TextView brandText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.tvExpiry;
            TextView expiryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (expiryText == null) {
                break missingId;
            }

            id = R.id.tvMaxDisc;
            TextView maxDiscountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountText == null) {
                break missingId;
            }

            id = R.id.tvMinQuantity;
            TextView minQuantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minQuantityText == null) {
                break missingId;
            }

            id = R.id.tvMinTransaction;
            TextView minTransactionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minTransactionText == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvWarningMinTransaction;
            TextView warningMinTransactionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (warningMinTransactionText == null) {
                break missingId;
            }

            id = R.id.vCapsule;
            View capsuleView = ViewBindings.findChildViewById(rootView, id);
            if (capsuleView == null) {
                break missingId;
            }

            id = R.id.vLine1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.vLine2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = R.id.vLine3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            return new BottomSheetPromoCodeBinding((ConstraintLayout) rootView, actionButton,
                    closeIcon, voucherImage, brandText, expiryText, maxDiscountText, minQuantityText,
                    minTransactionText, nameText, titleText, warningMinTransactionText, capsuleView,
                    line1, line2, line3);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // points at a layout entry rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // No partly built object escapes: the caller gets either a fully populated binding or this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
