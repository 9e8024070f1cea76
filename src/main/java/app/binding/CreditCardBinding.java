/*
 * Holds typed references to all eighteen children of credit_card plus its FrameLayout root. The
 * children are text input layouts and their edit texts, a check box, buttons, text lines, a fee
 * LinearLayout and a plain View. inflate produces the tree and delegates to bind, which walks the
 * ids in declaration order and calls the constructor only after every one is found. The first
 * absent id stops the walk and is reported by resource name in a NullPointerException. A view with
 * the right id but the wrong class raises ClassCastException at its assignment instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed view references for credit_card, the card entry form of CreditCardDialogFragment: the card
 * number, expiry month/year and CVV fields with their layouts, the fee lines (layoutFee), billing
 * texts, the save-card check box with its note (ctlSaveCard), the CVV tooltip (tooltipCvv over
 * vTooltip), the terms text and btnPay/btnClose.
 */
public final class CreditCardBinding implements ViewBinding {
  /**
   * The FrameLayout handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnPay;

  @NonNull
  public final CheckBox cbSaveCard;

  @NonNull
  public final TextInputLayout ctlInputCardNum;

  @NonNull
  public final TextInputLayout ctlInputCvv;

  @NonNull
  public final TextInputLayout ctlInputExpMonth;

  @NonNull
  public final TextInputLayout ctlInputExpYear;

  /**
   * Despite its ctl prefix, this is a TextView, not a TextInputLayout.
   */
  @NonNull
  public final TextView ctlSaveCard;

  @NonNull
  public final TextInputEditText etCVV;

  @NonNull
  public final TextInputEditText etCardNumber;

  @NonNull
  public final TextInputEditText etExpiryYear;

  /**
   * Unlike the other edit texts, this one is bound from the id inputExpMonth, so the layout must
   * use that id rather than an et-prefixed one.
   */
  @NonNull
  public final TextInputEditText inputExpMonth;

  @NonNull
  public final LinearLayout layoutFee;

  @NonNull
  public final TextView tooltipCvv;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final TextView txtInfoRecurring;

  @NonNull
  public final TextView txtNextBilling;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vTooltip;

  /**
   * Private, and the eighteen children arrive already resolved by bind. The argument order must
   * match the field list, because many arguments share a type: swapping two TextInputEditText
   * arguments would still compile.
   */
  private CreditCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose, @NonNull MaterialButton btnPay, @NonNull CheckBox cbSaveCard, @NonNull TextInputLayout ctlInputCardNum, @NonNull TextInputLayout ctlInputCvv, @NonNull TextInputLayout ctlInputExpMonth, @NonNull TextInputLayout ctlInputExpYear, @NonNull TextView ctlSaveCard, @NonNull TextInputEditText etCVV, @NonNull TextInputEditText etCardNumber, @NonNull TextInputEditText etExpiryYear, @NonNull TextInputEditText inputExpMonth, @NonNull LinearLayout layoutFee, @NonNull TextView tooltipCvv, @NonNull TextView tvTermsAndPrivacy, @NonNull TextView txtInfoRecurring, @NonNull TextView txtNextBilling, @NonNull View vTooltip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.cbSaveCard = cbSaveCard;
    this.ctlInputCardNum = ctlInputCardNum;
    this.ctlInputCvv = ctlInputCvv;
    this.ctlInputExpMonth = ctlInputExpMonth;
    this.ctlInputExpYear = ctlInputExpYear;
    this.ctlSaveCard = ctlSaveCard;
    this.etCVV = etCVV;
    this.etCardNumber = etCardNumber;
    this.etExpiryYear = etExpiryYear;
    this.inputExpMonth = inputExpMonth;
    this.layoutFee = layoutFee;
    this.tooltipCvv = tooltipCvv;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.txtInfoRecurring = txtInfoRecurring;
    this.txtNextBilling = txtNextBilling;
    this.vTooltip = vTooltip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the form's own FrameLayout rather than the
    // parent. attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.credit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Each failed lookup breaks here with id still set, skipping the rest; if both etCVV and
    // vTooltip are absent, etCVV is the one reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPay;
      MaterialButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cbSaveCard;
      CheckBox cbSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCard == null) {
        break missingId;
      }

      id = R.id.ctlInputCardNum;
      TextInputLayout ctlInputCardNum = ViewBindings.findChildViewById(rootView, id);
      if (ctlInputCardNum == null) {
        break missingId;
      }

      id = R.id.ctlInputCvv;
      TextInputLayout ctlInputCvv = ViewBindings.findChildViewById(rootView, id);
      if (ctlInputCvv == null) {
        break missingId;
      }

      id = R.id.ctlInputExpMonth;
      TextInputLayout ctlInputExpMonth = ViewBindings.findChildViewById(rootView, id);
      if (ctlInputExpMonth == null) {
        break missingId;
      }

      id = R.id.ctlInputExpYear;
      TextInputLayout ctlInputExpYear = ViewBindings.findChildViewById(rootView, id);
      if (ctlInputExpYear == null) {
        break missingId;
      }

      id = R.id.ctlSaveCard;
      TextView ctlSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (ctlSaveCard == null) {
        break missingId;
      }

      id = R.id.etCVV;
      TextInputEditText etCVV = ViewBindings.findChildViewById(rootView, id);
      if (etCVV == null) {
        break missingId;
      }

      id = R.id.etCardNumber;
      TextInputEditText etCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCardNumber == null) {
        break missingId;
      }

      id = R.id.etExpiryYear;
      TextInputEditText etExpiryYear = ViewBindings.findChildViewById(rootView, id);
      if (etExpiryYear == null) {
        break missingId;
      }

      id = R.id.inputExpMonth;
      TextInputEditText inputExpMonth = ViewBindings.findChildViewById(rootView, id);
      if (inputExpMonth == null) {
        break missingId;
      }

      id = R.id.layoutFee;
      LinearLayout layoutFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutFee == null) {
        break missingId;
      }

      id = R.id.tooltipCvv;
      TextView tooltipCvv = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCvv == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.txtInfoRecurring;
      TextView txtInfoRecurring = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoRecurring == null) {
        break missingId;
      }

      id = R.id.txtNextBilling;
      TextView txtNextBilling = ViewBindings.findChildViewById(rootView, id);
      if (txtNextBilling == null) {
        break missingId;
      }

      id = R.id.vTooltip;
      // The result is stored as a plain View, so any view class is accepted under vTooltip.
      View vTooltip = ViewBindings.findChildViewById(rootView, id);
      if (vTooltip == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root cast throws ClassCastException
      // if the layout's top view is not a FrameLayout.
      return new CreditCardBinding((FrameLayout) rootView, btnClose, btnPay, cbSaveCard, ctlInputCardNum, ctlInputCvv, ctlInputExpMonth, ctlInputExpYear, ctlSaveCard, etCVV, etCardNumber, etExpiryYear, inputExpMonth, layoutFee, tooltipCvv, tvTermsAndPrivacy, txtInfoRecurring, txtNextBilling, vTooltip);
    }
    // Converts the numeric id to its package:type/entry name, so the message reads as a resource
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
