/*
 * Binds the payment sheet's back text, low-balance note and payment list as typed fields over a
 * LinearLayout tree. inflate builds point_exchange_select_payment and forwards the tree to bind.
 * bind resolves backButton, tvInfoBalanceNotEnough and paymentList in order, throwing with the
 * first missing view's resource name. If all three resolve, the binding is built once with every
 * field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds point_exchange_select_payment: backButton, tvInfoBalanceNotEnough, paymentList (the point exchange's payment sheet).
 */
public final class PointExchangeSelectPaymentBinding implements ViewBinding {
  /**
   * Root of the sheet as cast by bind; a non-LinearLayout root throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView tvInfoBalanceNotEnough;

  @NonNull
  public final RecyclerView paymentList;

  private PointExchangeSelectPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull TextView tvInfoBalanceNotEnough, @NonNull RecyclerView paymentList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvInfoBalanceNotEnough = tvInfoBalanceNotEnough;
    this.paymentList = paymentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form is offered, so a caller wanting no parent passes null and false.
   */
  @NonNull
  public static PointExchangeSelectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call hands back the sheet itself; parent gives layout params,
    // and attaching is done by hand next.
    View root = inflater.inflate(R.layout.point_exchange_select_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointExchangeSelectPaymentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, in the same order as the constructor's arguments.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvInfoBalanceNotEnough;
      TextView tvInfoBalanceNotEnough = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBalanceNotEnough == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      // Every lookup returned a view to reach this line, so no field is null.
      return new PointExchangeSelectPaymentBinding((LinearLayout) rootView, backButton, tvInfoBalanceNotEnough, paymentList);
    }
    // Reached by break only. For a tree with backButton but no tvInfoBalanceNotEnough, id is that
    // second id and paymentList is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
