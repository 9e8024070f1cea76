/*
 * Binds a summary row of an order: a LinearLayout holding a name text and a fee text. bind looks
 * up textName and then textFee, throwing NullPointerException naming the first missing one, and
 * casts the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds item_order_trx_summary:.
 */
public final class OrderTrxSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textFee;

  private OrderTrxSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textFee) {
    this.rootView = rootView;
    this.textName = textName;
    this.textFee = textFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTrxSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTrxSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false; the attachToParent flag is applied below with addView, so
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_order_trx_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTrxSummaryBinding bind(@NonNull View rootView) {
    // Set before each lookup and read only after a break, where it holds the failed id, e.g.
    // R.id.textFee when only textFee is absent.
    int id;
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textFee;
      TextView textFee = ViewBindings.findChildViewById(rootView, id);
      if (textFee == null) {
        break missingId;
      }

      return new OrderTrxSummaryBinding((LinearLayout) rootView, textName, textFee);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
