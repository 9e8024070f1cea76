/*
 * Holds typed references to the seventeen child views of the bottom_sheet_quick_redeem layout
 * under a ConstraintLayout root, among them a CounterButton, a ChipGroup and a ConstraintLayout
 * Group. inflate builds the tree and passes it to bind, and bind can also be called on a root
 * inflated elsewhere. bind looks up every id in a fixed order and constructs the object only if
 * all are present; otherwise it throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.eldarel.wallet.common.widget.CounterButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RalreTraBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton addCartButton;

    @NonNull
    public final MaterialButton buyNowButton;

    @NonNull
    public final ShapeableImageView itemImage;

    /**
     * Typed as CounterButton, a widget class imported from another package, so the view under
     * cbQuantity must be that class or a subclass for bind's cast to succeed.
     */
    @NonNull
    public final CounterButton quantityCounter;

    @NonNull
    public final TextView quantityLabel;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView variantLabel;

    @NonNull
    public final View line;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView buyLimitText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView stockText;

    @NonNull
    public final TextView totalText;

    /**
     * Looked up under the id rgVariant but cast to ChipGroup, so the layout must place a ChipGroup
     * there.
     */
    @NonNull
    public final ChipGroup variantChipGroup;

    /**
     * A ConstraintLayout Group: its visibility is applied to every view it references, so changing
     * it shows or hides those views together.
     */
    @NonNull
    public final Group variantGroup;

    /**
     * Only bind calls this, passing arguments in this parameter order, which differs from the
     * field order. Eight TextView and three View parameters are interchangeable to the compiler,
     * so a misplaced argument would bind a field to the wrong widget without any error.
     */
    private RalreTraBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton addCartButton, @NonNull MaterialButton buyNowButton,
            @NonNull CounterButton quantityCounter, @NonNull Group variantGroup,
            @NonNull ShapeableImageView itemImage, @NonNull ChipGroup variantChipGroup,
            @NonNull TextView buyLimitText, @NonNull TextView quantityLabel,
            @NonNull TextView totalLabel, @NonNull TextView variantLabel,
            @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView stockText,
            @NonNull TextView totalText, @NonNull View line, @NonNull View line1,
            @NonNull View line2) {
        this.rootLayout = rootView;
        this.addCartButton = addCartButton;
        this.buyNowButton = buyNowButton;
        this.quantityCounter = quantityCounter;
        this.variantGroup = variantGroup;
        this.itemImage = itemImage;
        this.variantChipGroup = variantChipGroup;
        this.buyLimitText = buyLimitText;
        this.quantityLabel = quantityLabel;
        this.totalLabel = totalLabel;
        this.variantLabel = variantLabel;
        this.nameText = nameText;
        this.priceText = priceText;
        this.stockText = stockText;
        this.totalText = totalText;
        this.line = line;
        this.line1 = line1;
        this.line2 = line2;
    }

    /**
     * Returns the same ConstraintLayout that bind received, typed concretely so callers need no
     * cast.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToRoot is passed as false, so inflate returns the layout root itself, which is what
     * bind needs; a non-null parent still supplies the root's layout parameters. With
     * attachToParent true, parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static RalreTraBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_quick_redeem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root has already been added to parent before bind runs, so a missing id throws while
        // the view remains attached.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout, and each child must match its cast type; otherwise
     * ClassCastException is thrown instead of the missing-view error.
     */
    @NonNull
    public static RalreTraBottomSheetBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // A null lookup breaks out of this block with id still set to the id that failed. For
        // example, if rgVariant is missing from the layout, the five earlier lookups pass, the
        // message names rgVariant, and the later ids are never checked.
        missingId: {
            id = R.id.bAddCart;
            MaterialButton addCartButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (addCartButton == null) {
                break missingId;
            }

            id = R.id.bBuyNow;
            MaterialButton buyNowButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buyNowButton == null) {
                break missingId;
            }

            id = R.id.cbQuantity;
            CounterButton quantityCounter = (CounterButton) ViewBindings.findChildViewById(rootView, id);
            if (quantityCounter == null) {
                break missingId;
            }

            id = R.id.groupVariant;
            Group variantGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (variantGroup == null) {
                break missingId;
            }

            id = R.id.ivItem;
            ShapeableImageView itemImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.rgVariant;
            ChipGroup variantChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
            if (variantChipGroup == null) {
                break missingId;
            }

            id = R.id.tvBuyLimit;
            TextView buyLimitText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buyLimitText == null) {
                break missingId;
            }

            id = R.id.tvLabelQuantity;
            TextView quantityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (quantityLabel == null) {
                break missingId;
            }

            id = R.id.tvLabelTotal;
            TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }

            id = R.id.tvLabelVariant;
            TextView variantLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (variantLabel == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.tvStock;
            TextView stockText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (stockText == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.vLine;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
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

            return new RalreTraBottomSheetBinding((ConstraintLayout) rootView, addCartButton,
                    buyNowButton, quantityCounter, variantGroup, itemImage, variantChipGroup,
                    buyLimitText, quantityLabel, totalLabel, variantLabel, nameText, priceText,
                    stockText, totalText, line, line1, line2);
        }
        // getResourceName converts the int id into its package:type/entry form, so the message
        // identifies the missing layout entry by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
