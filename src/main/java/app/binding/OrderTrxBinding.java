/*
 * Binds an order transaction row: a LinearLayout with text views for item name, SKU, quantity and
 * price. bind looks up the four ids in that order and stops at the first one absent, throwing
 * NullPointerException with its resource name, so a returned binding always has all four set.
 * Callers get the row either by inflate, which calls bind, or by passing an existing root to bind.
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
 * Binds item_order_trx:.
 */
public final class OrderTrxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textItemName;

  @NonNull
  public final TextView textSku;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textPrice;

  private OrderTrxBinding(@NonNull LinearLayout rootView, @NonNull TextView textItemName, @NonNull TextView textSku, @NonNull TextView textQuantity, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.textItemName = textItemName;
    this.textSku = textSku;
    this.textQuantity = textQuantity;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTrxBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height from the XML give no
    // LayoutParams, so the overload taking a parent is the one to use when those sizes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTrxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_trx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTrxBinding bind(@NonNull View rootView) {
    // After a break this names the view that failed; e.g. if textSku and textPrice are both
    // missing, it is R.id.textSku, since that lookup comes first.
    int id;
    missingId: {
      id = R.id.textItemName;
      TextView textItemName = ViewBindings.findChildViewById(rootView, id);
      if (textItemName == null) {
        break missingId;
      }

      id = R.id.textSku;
      TextView textSku = ViewBindings.findChildViewById(rootView, id);
      if (textSku == null) {
        break missingId;
      }

      id = R.id.textQuantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      return new OrderTrxBinding((LinearLayout) rootView, textItemName, textSku, textQuantity, textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
