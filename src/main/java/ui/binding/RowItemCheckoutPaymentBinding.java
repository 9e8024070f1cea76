/*
 * Holds the six child views of an ordered-item row together with its LinearLayout root. The
 * no-parent inflate forwards to the three-argument one. That overload inflates the row, attaches
 * it when asked and passes it to bind. bind resolves each id in order and builds the binding only
 * if none is missing; otherwise it throws with the missing resource's name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds row_item_checkout_payment: one ordered item: image, name, variant, weight, quantity and price.
 */
public final class RowItemCheckoutPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView variant;

  @NonNull
  public final TextView tvVariantWeight;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView price;

  private RowItemCheckoutPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem, @NonNull TextView name, @NonNull TextView variant, @NonNull TextView tvVariantWeight, @NonNull TextView quantity, @NonNull TextView price) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.name = name;
    this.variant = variant;
    this.tvVariantWeight = tvVariantWeight;
    this.quantity = quantity;
    this.price = price;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes have no parent to build layout params from,
   * so the container that later adds the row supplies its own.
   */
  @NonNull
  public static RowItemCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemCheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_checkout_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCheckoutPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup so the error path can report it. A null result
    // skips every later lookup.
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.variant;
      TextView variant = ViewBindings.findChildViewById(rootView, id);
      if (variant == null) {
        break missingId;
      }

      id = R.id.tvVariantWeight;
      TextView tvVariantWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantWeight == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only checks
      // descendants and cannot return the root itself.
      return new RowItemCheckoutPaymentBinding((LinearLayout) rootView, ivItem, name, variant, tvVariantWeight, quantity, price);
    }
    // Converts the numeric id into its resource name, so the message reads as an id name rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
