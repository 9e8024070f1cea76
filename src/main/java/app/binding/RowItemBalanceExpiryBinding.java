/*
 * Maps the row_item_balance_expiry layout onto two TextViews, label and expiryDate, inside a
 * LinearLayout root. Callers either inflate a new row, optionally adding it to a parent, or call
 * bind on a view that already exists. Both paths meet in bind, which returns a binding only when
 * both TextViews are present below the root.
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
 * Binds row_item_balance_expiry: one expiring part of a balance, its label and expiry date.
 */
public final class RowItemBalanceExpiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView expiryDate;

  private RowItemBalanceExpiryBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView expiryDate) {
    this.rootView = rootView;
    this.label = label;
    this.expiryDate = expiryDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBalanceExpiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBalanceExpiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_item_balance_expiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBalanceExpiryBinding bind(@NonNull View rootView) {
    int id;
    // label is looked up before expiryDate, so if both are missing the thrown message names label.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.expiryDate;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      return new RowItemBalanceExpiryBinding((LinearLayout) rootView, label, expiryDate);
    }
    // Reached only through a break. getResourceName turns the failing id into a readable name such
    // as package:id/expiryDate for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
