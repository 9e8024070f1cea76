/*
 * Caches the seven child views of one checkout line, from the item image to the notes text, so a
 * row can be filled without repeated view searches. inflate creates the row layout, and bind
 * resolves the children in a fixed order. A binding exists only when every one of those children
 * is present; otherwise bind throws before construction.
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
 * Binds row_item_checkout: a cart line of the checkout (app.checkout.ui2.CheckoutItemAdapter).
 */
public final class RowItemCheckoutBinding implements ViewBinding {
  /**
   * getRoot returns this view. Adding it to a parent is left to the caller unless inflate was
   * asked to attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconShopCartItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView subDescShopCartItem;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvNotes;

  private RowItemCheckoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconShopCartItem,
      @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull TextView subDescShopCartItem,
      @NonNull TextView tvCount, @NonNull TextView tvPrice, @NonNull TextView tvNotes) {
    this.rootView = rootView;
    this.iconShopCartItem = iconShopCartItem;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.subDescShopCartItem = subDescShopCartItem;
    this.tvCount = tvCount;
    this.tvPrice = tvPrice;
    this.tvNotes = tvNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_checkout, parent, false);
    // A null parent with attachToParent true reaches addView on null and throws a
    // NullPointerException before any child lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and the first one that returns null skips all the rest.
    missingId: {
      id = R.id.iconShopCartItem;
      ImageView iconShopCartItem = ViewBindings.findChildViewById(rootView, id);
      if (iconShopCartItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.subDescShopCartItem;
      TextView subDescShopCartItem = ViewBindings.findChildViewById(rootView, id);
      if (subDescShopCartItem == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      // Reached only when all seven views are non-null. The root is cast to LinearLayout here
      // rather than looked up.
      return new RowItemCheckoutBinding((LinearLayout) rootView, iconShopCartItem, tvName, tvDesc,
          subDescShopCartItem, tvCount, tvPrice, tvNotes);
    }
    // id still holds the value of the failed lookup, so the message names that id, not the last
    // one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
