/*
 * Gives typed, non-null references to the views of the payment_success layout, so callers need no
 * findViewById casts. A binding is built only by bind, either on an existing view tree or through
 * inflate, which first inflates the layout. bind looks up all seventeen views by id below the root
 * and fails on the first one that is absent. The fields are final, and getRoot hands back the
 * LinearLayout that bind received.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.DynamicHorizontalTextView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds payment_success: the purchase result (order number, brand, status, items, totals) and its buttons.
 */
public final class PaymentSuccessBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, reachable only through getRoot. bind casts it to LinearLayout,
   * so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DynamicHorizontalTextView orderNumber;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final LinearLayout lytItems;

  @NonNull
  public final LinearLayout lytTotalPayment;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final LinearLayout lytTotalReceived;

  @NonNull
  public final TextView tvTotalPayment;

  @NonNull
  public final TextView tvTotalReceived;

  @NonNull
  public final Button bOpenVoucher;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final Button btnSupport;

  @NonNull
  public final Button btnChat;

  /**
   * Private so that every instance comes from bind, which has already null-checked each argument.
   * The constructor only stores them.
   */
  private PaymentSuccessBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull DynamicHorizontalTextView orderNumber, @NonNull TextView tvBrand, @NonNull LinearLayout lytStatus, @NonNull TextView tvStatus, @NonNull LinearLayout lytItems, @NonNull LinearLayout lytTotalPayment, @NonNull TextView tvTotalAmount, @NonNull LinearLayout lytTotalReceived, @NonNull TextView tvTotalPayment, @NonNull TextView tvTotalReceived, @NonNull Button bOpenVoucher, @NonNull Button btnDetail, @NonNull Button btnSupport, @NonNull Button btnChat) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.orderNumber = orderNumber;
    this.tvBrand = tvBrand;
    this.lytStatus = lytStatus;
    this.tvStatus = tvStatus;
    this.lytItems = lytItems;
    this.lytTotalPayment = lytTotalPayment;
    this.tvTotalAmount = tvTotalAmount;
    this.lytTotalReceived = lytTotalReceived;
    this.tvTotalPayment = tvTotalPayment;
    this.tvTotalReceived = tvTotalReceived;
    this.bOpenVoucher = bOpenVoucher;
    this.btnDetail = btnDetail;
    this.btnSupport = btnSupport;
    this.btnChat = btnChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as a null parent with attach false. The root gets no layout params from a parent and
   * stays detached until the caller adds it.
   */
  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // rather than the layout's root, and bind needs the layout's root; the parent is still used to
    // build layout params.
    View root = inflater.inflate(R.layout.payment_success, parent, false);
    // Attaching is done by hand instead. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so when a break leaves the block, id holds
    // the first view that was missing.
    int id;
    // Any null result breaks out of this labeled block to the throw below. Only the path where all
    // seventeen lookups succeed reaches the return.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast on assignment, so a view of another class under this id throws ClassCastException
      // here.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      DynamicHorizontalTextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.lytStatus;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.lytItems;
      LinearLayout lytItems = ViewBindings.findChildViewById(rootView, id);
      if (lytItems == null) {
        break missingId;
      }

      id = R.id.lytTotalPayment;
      LinearLayout lytTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (lytTotalPayment == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.lytTotalReceived;
      LinearLayout lytTotalReceived = ViewBindings.findChildViewById(rootView, id);
      if (lytTotalReceived == null) {
        break missingId;
      }

      id = R.id.tvTotalPayment;
      TextView tvTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayment == null) {
        break missingId;
      }

      id = R.id.tvTotalReceived;
      TextView tvTotalReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReceived == null) {
        break missingId;
      }

      id = R.id.bOpenVoucher;
      Button bOpenVoucher = ViewBindings.findChildViewById(rootView, id);
      if (bOpenVoucher == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      Button btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.btnChat;
      Button btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order, which must stay aligned when a view is added or removed.
      return new PaymentSuccessBinding((LinearLayout) rootView, appBar, toolbar, scrollView, orderNumber, tvBrand, lytStatus, tvStatus, lytItems, lytTotalPayment, tvTotalAmount, lytTotalReceived, tvTotalPayment, tvTotalReceived, bOpenVoucher, btnDetail, btnSupport, btnChat);
    }
    // getResourceName turns the int id into a package:id/entry name, e.g. package:id/btnChat, so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
