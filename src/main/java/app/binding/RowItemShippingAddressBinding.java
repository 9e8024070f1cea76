/*
 * Binds the row_item_shipping_address layout: three TextViews (tvLabel, tvAddress, tvRecipient)
 * and three Buttons (btPrimary, btEdit, btDelete) under a LinearLayout root. Rows are made either
 * through inflate, which adds them to a parent only when asked, or by calling bind on an existing
 * view. bind resolves the six ids in a fixed order and returns a binding only if all are found.
 * Otherwise it throws NullPointerException naming the first absent id.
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
 * Binds row_item_shipping_address: one saved address: label, address, recipient and its actions.
 */
public final class RowItemShippingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvRecipient;

  /**
   * The three Buttons are exposed so that callers can attach their own listeners; this binding
   * installs no handlers.
   */
  @NonNull
  public final Button btPrimary;

  @NonNull
  public final Button btEdit;

  @NonNull
  public final Button btDelete;

  private RowItemShippingAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvAddress, @NonNull TextView tvRecipient, @NonNull Button btPrimary, @NonNull Button btEdit, @NonNull Button btDelete) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvAddress = tvAddress;
    this.tvRecipient = tvRecipient;
    this.btPrimary = btPrimary;
    this.btEdit = btEdit;
    this.btDelete = btDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Returning the inflated row rather than the parent is
    // what lets bind search the row's own children.
    View root = inflater.inflate(R.layout.row_item_shipping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    // The texts are checked before the buttons. A layout without tvRecipient and btDelete
    // therefore fails with a message naming tvRecipient.
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvRecipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.btPrimary;
      Button btPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btPrimary == null) {
        break missingId;
      }

      id = R.id.btEdit;
      Button btEdit = ViewBindings.findChildViewById(rootView, id);
      if (btEdit == null) {
        break missingId;
      }

      id = R.id.btDelete;
      Button btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      // All six views are found here, and the root must be a LinearLayout for the cast to succeed.
      return new RowItemShippingAddressBinding((LinearLayout) rootView, tvLabel, tvAddress, tvRecipient, btPrimary, btEdit, btDelete);
    }
    // Only a break reaches this point. id still holds the failed lookup, which becomes a name such
    // as package:id/btEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
