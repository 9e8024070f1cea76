/*
 * Exposes the name and price text views of a price row, along with its LinearLayout root, which is
 * also published as container. bind looks up the two text children and throws when either is
 * absent. The constructor fills rootView and container from the same argument, so both always
 * refer to one view.
 */
package ui.binding;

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
 * Binds row_item_ewallet_price: a variant's name and price in a selectable container (the root).
 */
public final class RowItemEwalletPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public alias of the root with no separate lookup. Anything set on container, such as a
   * selected state or a click listener, applies to the whole row.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPrice;

  private RowItemEwalletPriceBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.container = rootView;
    this.textName = textName;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemEwalletPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_ewallet_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemEwalletPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only textName and textPrice are searched for; container needs no id check because it is
      // the root itself.
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      return new RowItemEwalletPriceBinding((LinearLayout) rootView, textName, textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
