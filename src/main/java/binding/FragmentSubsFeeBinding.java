/*
 * Binds the subscription fee layout to typed fields for the fee screen. inflate expands
 * fragment_subs_fee and passes its root to bind, which looks up the payment icon and name, the
 * price container, the total, the terms text and the pay button in that order. A binding is built
 * around the LinearLayout root only when all six are found; otherwise bind throws naming the first
 * missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_subs_fee: the chosen payment channel, its fee lines, the total and Pay.
 */
public final class FragmentSubsFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final TextView tvPaymentName;

  /**
   * llPrices is held as a LinearLayout container; the binding only stores it and adds no rows.
   */
  @NonNull
  public final LinearLayout llPrices;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  @NonNull
  public final Button btnPay;

  private FragmentSubsFeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPaymentIcon, @NonNull TextView tvPaymentName, @NonNull LinearLayout llPrices, @NonNull TextView tvTotalAmount, @NonNull TextView tvTermsAndPrivacy, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.ivPaymentIcon = ivPaymentIcon;
    this.tvPaymentName = tvPaymentName;
    this.llPrices = llPrices;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubsFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubsFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root is the layout's own root and not parent; parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_subs_fee, parent, false);
    // parent must be non-null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubsFeeBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, so after a break id names the view that was absent: with
    // btnPay missing, the message names btnPay.
    int id;
    missingId: {
      id = R.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      TextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      id = R.id.llPrices;
      LinearLayout llPrices = ViewBindings.findChildViewById(rootView, id);
      if (llPrices == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new FragmentSubsFeeBinding((LinearLayout) rootView, ivPaymentIcon, tvPaymentName, llPrices, tvTotalAmount, tvTermsAndPrivacy, btnPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
