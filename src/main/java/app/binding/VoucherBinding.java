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
 * Binds item_voucher: one voucher code of an order: its number and the code.
 */
public final class VoucherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textVoucherNumber;

  @NonNull
  public final TextView textVoucherCode;

  private VoucherBinding(@NonNull LinearLayout rootView, @NonNull TextView textVoucherNumber, @NonNull TextView textVoucherCode) {
    this.rootView = rootView;
    this.textVoucherNumber = textVoucherNumber;
    this.textVoucherCode = textVoucherCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textVoucherNumber;
      TextView textVoucherNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherNumber == null) {
        break missingId;
      }

      id = R.id.textVoucherCode;
      TextView textVoucherCode = ViewBindings.findChildViewById(rootView, id);
      if (textVoucherCode == null) {
        break missingId;
      }

      return new VoucherBinding((LinearLayout) rootView, textVoucherNumber, textVoucherCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
