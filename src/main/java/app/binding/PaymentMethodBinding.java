/*
 * Binds one payment method row: a LinearLayout with a method text and an amount text. inflate
 * creates the row and calls bind. bind finds textMethod and then textAmount among the root's
 * descendants and throws NullPointerException naming the first one missing.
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
 * Binds item_payment_method:.
 */
public final class PaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMethod;

  @NonNull
  public final TextView textAmount;

  private PaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull TextView textMethod, @NonNull TextView textAmount) {
    this.rootView = rootView;
    this.textMethod = textMethod;
    this.textAmount = textAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done separately below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textMethod;
      TextView textMethod = ViewBindings.findChildViewById(rootView, id);
      if (textMethod == null) {
        break missingId;
      }

      id = R.id.textAmount;
      // Reached only if textMethod was found, so when both are absent the message names
      // textMethod, not textAmount.
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      return new PaymentMethodBinding((LinearLayout) rootView, textMethod, textAmount);
    }
    // getResourceName gives the id in its full package:type/entry form, which is what the message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
