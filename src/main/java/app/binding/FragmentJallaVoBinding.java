/*
 * Collects the sixteen child views of the claim-rewards layout, plus its LinearLayout root, into
 * public final fields. Both inflate overloads inflate R.layout.fragment_claim_rewards without
 * attaching and pass the result to bind, and bind can also be given a root inflated elsewhere.
 * bind resolves the sixteen IDs one after another and stops at the first one that is not found. It
 * reports that ID by resource name in a NullPointerException. The class name and the layout name
 * differ, so searches for the layout file should use the name passed to inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.AppToastView;

/**
 * Binds fragment_claim_rewards: claiming points for a purchase: the in-screen toast, purchase location, the transaction number and total or code fields with their help, and submit.
 */
public final class FragmentJallaVoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToastView appToastView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtPurchaseLocation;

  /**
   * Declared and found as a TextView, so the layout's view with this ID must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView chipPurchaseLocation;

  @NonNull
  public final ImageView imgTransactionLogo;

  @NonNull
  public final TextView txtTransactionNumberTitle;

  @NonNull
  public final EditText etTransactionNumber;

  @NonNull
  public final TextView etTransactionNumberSubtitleText;

  @NonNull
  public final TextView txtTransactionNumber;

  /**
   * Bound as a FrameLayout container, not as an image. bind looks up imgNumberTransaction on its
   * own, with no link to this field.
   */
  @NonNull
  public final FrameLayout lytTransactionNumberInstructionImage;

  @NonNull
  public final ImageView imgNumberTransaction;

  @NonNull
  public final TextView txtCurrencyTitle;

  @NonNull
  public final EditText etTotalPaymentOrUniqueCode;

  @NonNull
  public final TextView etTotalPaymentOrUniqueCodeSubtitleText;

  @NonNull
  public final TextView txtReceiptNumber;

  @NonNull
  public final Button buttonSubmit;

  /**
   * Argument order matches the lookup order in bind. Several parameters share a type, for example
   * the eight TextViews, so a reordering here would compile yet wire the wrong views to fields.
   */
  private FragmentJallaVoBinding(@NonNull LinearLayout rootView, @NonNull AppToastView appToastView, @NonNull ScrollView scrollView, @NonNull TextView txtPurchaseLocation, @NonNull TextView chipPurchaseLocation, @NonNull ImageView imgTransactionLogo, @NonNull TextView txtTransactionNumberTitle, @NonNull EditText etTransactionNumber, @NonNull TextView etTransactionNumberSubtitleText, @NonNull TextView txtTransactionNumber, @NonNull FrameLayout lytTransactionNumberInstructionImage, @NonNull ImageView imgNumberTransaction, @NonNull TextView txtCurrencyTitle, @NonNull EditText etTotalPaymentOrUniqueCode, @NonNull TextView etTotalPaymentOrUniqueCodeSubtitleText, @NonNull TextView txtReceiptNumber, @NonNull Button buttonSubmit) {
    this.rootView = rootView;
    this.appToastView = appToastView;
    this.scrollView = scrollView;
    this.txtPurchaseLocation = txtPurchaseLocation;
    this.chipPurchaseLocation = chipPurchaseLocation;
    this.imgTransactionLogo = imgTransactionLogo;
    this.txtTransactionNumberTitle = txtTransactionNumberTitle;
    this.etTransactionNumber = etTransactionNumber;
    this.etTransactionNumberSubtitleText = etTransactionNumberSubtitleText;
    this.txtTransactionNumber = txtTransactionNumber;
    this.lytTransactionNumberInstructionImage = lytTransactionNumberInstructionImage;
    this.imgNumberTransaction = imgNumberTransaction;
    this.txtCurrencyTitle = txtCurrencyTitle;
    this.etTotalPaymentOrUniqueCode = etTotalPaymentOrUniqueCode;
    this.etTotalPaymentOrUniqueCodeSubtitleText = etTotalPaymentOrUniqueCodeSubtitleText;
    this.txtReceiptNumber = txtReceiptNumber;
    this.buttonSubmit = buttonSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJallaVoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJallaVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_claim_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJallaVoBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in field order. The first null breaks out with id still set to that
    // view's ID, so when several views are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.appToastView;
      // AppToastView comes from a separate widget package. The layout must hold that class, or a
      // subclass, under this ID for the assignment's cast to succeed.
      AppToastView appToastView = ViewBindings.findChildViewById(rootView, id);
      if (appToastView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtPurchaseLocation;
      TextView txtPurchaseLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchaseLocation == null) {
        break missingId;
      }

      id = R.id.chipPurchaseLocation;
      TextView chipPurchaseLocation = ViewBindings.findChildViewById(rootView, id);
      if (chipPurchaseLocation == null) {
        break missingId;
      }

      id = R.id.imgTransactionLogo;
      ImageView imgTransactionLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgTransactionLogo == null) {
        break missingId;
      }

      id = R.id.txtTransactionNumberTitle;
      TextView txtTransactionNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionNumberTitle == null) {
        break missingId;
      }

      id = R.id.etTransactionNumber;
      // etTransactionNumber and etTotalPaymentOrUniqueCode are the only EditText fields. Their
      // SubtitleText neighbours are plain TextViews looked up separately.
      EditText etTransactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTransactionNumber == null) {
        break missingId;
      }

      id = R.id.etTransactionNumberSubtitleText;
      TextView etTransactionNumberSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (etTransactionNumberSubtitleText == null) {
        break missingId;
      }

      id = R.id.txtTransactionNumber;
      TextView txtTransactionNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionNumber == null) {
        break missingId;
      }

      id = R.id.lytTransactionNumberInstructionImage;
      FrameLayout lytTransactionNumberInstructionImage = ViewBindings.findChildViewById(rootView, id);
      if (lytTransactionNumberInstructionImage == null) {
        break missingId;
      }

      id = R.id.imgNumberTransaction;
      ImageView imgNumberTransaction = ViewBindings.findChildViewById(rootView, id);
      if (imgNumberTransaction == null) {
        break missingId;
      }

      id = R.id.txtCurrencyTitle;
      TextView txtCurrencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrencyTitle == null) {
        break missingId;
      }

      id = R.id.etTotalPaymentOrUniqueCode;
      EditText etTotalPaymentOrUniqueCode = ViewBindings.findChildViewById(rootView, id);
      if (etTotalPaymentOrUniqueCode == null) {
        break missingId;
      }

      id = R.id.etTotalPaymentOrUniqueCodeSubtitleText;
      TextView etTotalPaymentOrUniqueCodeSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (etTotalPaymentOrUniqueCodeSubtitleText == null) {
        break missingId;
      }

      id = R.id.txtReceiptNumber;
      TextView txtReceiptNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiptNumber == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      Button buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view, so every constructor argument is
      // non-null.
      return new FragmentJallaVoBinding((LinearLayout) rootView, appToastView, scrollView, txtPurchaseLocation, chipPurchaseLocation, imgTransactionLogo, txtTransactionNumberTitle, etTransactionNumber, etTransactionNumberSubtitleText, txtTransactionNumber, lytTransactionNumberInstructionImage, imgNumberTransaction, txtCurrencyTitle, etTotalPaymentOrUniqueCode, etTotalPaymentOrUniqueCodeSubtitleText, txtReceiptNumber, buttonSubmit);
    }
    // For example, if txtCurrencyTitle is absent, the first eleven lookups succeed, id is
    // R.id.txtCurrencyTitle here, and the remaining four are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
