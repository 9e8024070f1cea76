/*
 * Inflates or wraps the redeem_sheet layout and resolves a close button, an image, a code text,
 * three input fields, a body container and a submit button into final fields. The llContent field
 * is not looked up: bind hands the root itself to it, so it and getRoot refer to the same view.
 * Both inflate overloads end in bind, which checks the other eight views in order and throws on
 * the first one absent. The binding reads no input and sets no handlers; callers do that through
 * the fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout redeem_sheet that its callers use. bind throws when
 * a view is missing.
 */
public final class RedeemSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same LinearLayout as rootView, since bind passes the root for both, so changing
     * llContent, for example its visibility, changes the whole sheet.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final AppCompatImageButton btnClose;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView tvCode;

    /**
     * Typed as TextInputEditText, so the layout's view with this id must be that class or a
     * subclass; another type fails with a ClassCastException during bind.
     */
    @NonNull
    public final TextInputEditText etCashierCode;

    @NonNull
    public final LinearLayout llRedeemBody;

    @NonNull
    public final TextInputEditText etReceiptNumber;

    @NonNull
    public final TextInputEditText etAmount;

    @NonNull
    public final MaterialButton btnSubmit;

    private RedeemSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent, @NonNull AppCompatImageButton btnClose, @NonNull ImageView qrImage, @NonNull TextView tvCode, @NonNull TextInputEditText etCashierCode, @NonNull LinearLayout llRedeemBody, @NonNull TextInputEditText etReceiptNumber, @NonNull TextInputEditText etAmount, @NonNull MaterialButton btnSubmit) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.btnClose = btnClose;
        this.qrImage = qrImage;
        this.tvCode = tvCode;
        this.etCashierCode = etCashierCode;
        this.llRedeemBody = llRedeemBody;
        this.etReceiptNumber = etReceiptNumber;
        this.etAmount = etAmount;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedeemSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedeemSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params because attachToRoot is false; the view is
        // added by hand, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.redeem_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedeemSheetBinding bind(@NonNull View rootView) {
        // id keeps the id under search, so after a break it names the view that was not found.
        int id;
        missingId: {
            // Eight lookups run in field order from btnClose to btnSubmit; llContent is not among
            // them because it is the root itself. With both tvCode and etAmount missing, the
            // exception names tvCode only.
            id = R.id.btnClose;
            AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.qrImage;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.tvCode;
            TextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.etCashierCode;
            TextInputEditText etCashierCode = ViewBindings.findChildViewById(rootView, id);
            if (etCashierCode == null) {
                break missingId;
            }

            id = R.id.llRedeemBody;
            LinearLayout llRedeemBody = ViewBindings.findChildViewById(rootView, id);
            if (llRedeemBody == null) {
                break missingId;
            }

            id = R.id.etReceiptNumber;
            TextInputEditText etReceiptNumber = ViewBindings.findChildViewById(rootView, id);
            if (etReceiptNumber == null) {
                break missingId;
            }

            id = R.id.etAmount;
            TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as llContent. Casting it to
            // LinearLayout throws a ClassCastException if redeem_sheet's root has another type.
            return new RedeemSheetBinding((LinearLayout) rootView, (LinearLayout) rootView, btnClose, qrImage, tvCode, etCashierCode, llRedeemBody, etReceiptNumber, etAmount, btnSubmit);
        }
        // getResourceName gives a name of the form package:id/etAmount, which is what the
        // exception message shows.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
