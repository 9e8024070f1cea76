/*
 * Exposes the row_item_payment_method layout as typed fields: an ImageView icon and two TextViews,
 * title and label, under a LinearLayout root. Both inflate overloads finish in bind, which looks
 * up icon, title and label in that order. bind returns a binding only when all three are found and
 * otherwise throws NullPointerException with the first missing id's resource name.
 */
package app.binding;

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
import com.bakmiandroid.app.R;

/**
 * Binds row_item_payment_method: one payment channel (icon, name, group label).
 */
public final class RowItemPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView label;

  private RowItemPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated row, not the parent, is returned and bound. The
    // parent is used for layout params and receives the row through addView when asked.
    View root = inflater.inflate(R.layout.row_item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are searched only below rootView, so other layouts using ids of the same name,
      // such as label, are not matched unless they sit inside this row.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new RowItemPaymentMethodBinding((LinearLayout) rootView, icon, title, label);
    }
    // Reached after a break. The message ends in the failing entry's name, for example id/title
    // when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
