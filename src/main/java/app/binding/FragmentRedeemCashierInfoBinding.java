/*
 * Holds typed references to the result layout shown after a cashier payment. These are the close
 * button, a success panel with the point, amount, store brand, store location, transaction id and
 * payment date texts, and a failure panel. The inflate overloads inflate the layout and hand the
 * root to bind, which collects all nine views in order. Both the success and the failure panels
 * are required, so a layout missing either one cannot be bound at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_redeem_cashier_info: the result of paying a cashier: the points, amount, store, transaction and date, or the failure.
 */
public final class FragmentRedeemCashierInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout successLayout;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView storeBrandText;

  @NonNull
  public final TextView storeLocationText;

  @NonNull
  public final TextView transactionIdText;

  @NonNull
  public final TextView paymentDateText;

  @NonNull
  public final LinearLayout failedLayout;

  /**
   * Reached only through bind once all nine lookups have succeeded, so none of these final fields
   * is ever null.
   */
  private FragmentRedeemCashierInfoBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull LinearLayout successLayout, @NonNull TextView pointText, @NonNull TextView amountText, @NonNull TextView storeBrandText, @NonNull TextView storeLocationText, @NonNull TextView transactionIdText, @NonNull TextView paymentDateText, @NonNull LinearLayout failedLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.successLayout = successLayout;
    this.pointText = pointText;
    this.amountText = amountText;
    this.storeBrandText = storeBrandText;
    this.storeLocationText = storeLocationText;
    this.transactionIdText = transactionIdText;
    this.paymentDateText = paymentDateText;
    this.failedLayout = failedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemCashierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params stay unset.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemCashierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because false is always passed. The conditional
    // addView does the attaching, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_redeem_cashier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemCashierInfoBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // The nine lookups run from closeButton to failedLayout, and the first null one ends the
    // block. For example, if amountText and failedLayout are both missing, closeButton,
    // successLayout and pointText are found, and the error names amountText.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.successLayout;
      LinearLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.pointText;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.storeBrandText;
      TextView storeBrandText = ViewBindings.findChildViewById(rootView, id);
      if (storeBrandText == null) {
        break missingId;
      }

      id = R.id.storeLocationText;
      TextView storeLocationText = ViewBindings.findChildViewById(rootView, id);
      if (storeLocationText == null) {
        break missingId;
      }

      id = R.id.transactionIdText;
      TextView transactionIdText = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdText == null) {
        break missingId;
      }

      id = R.id.paymentDateText;
      TextView paymentDateText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateText == null) {
        break missingId;
      }

      id = R.id.failedLayout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      // The root has to be a LinearLayout. Any other class throws ClassCastException here, after
      // all lookups have passed.
      return new FragmentRedeemCashierInfoBinding((LinearLayout) rootView, closeButton, successLayout, pointText, amountText, storeBrandText, storeLocationText, transactionIdText, paymentDateText, failedLayout);
    }
    // getResourceName turns the failed id into a readable name for the message. The method never
    // returns a binding on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
