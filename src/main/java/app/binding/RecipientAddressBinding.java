/*
 * Inflates or wraps the recipient_address layout and resolves three TextViews by id into final
 * fields. Both inflate overloads only build the view tree and then call bind, which checks each
 * view and throws on the first one absent. The binding sets no text itself; whoever holds the
 * fields fills them.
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
 * Typed view references for recipient_address: recipient, phone number and address as
 * RecipientAddressView sets them.
 */
public final class RecipientAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRecipient;

  private RecipientAddressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddress,
      @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvRecipient) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRecipient = tvRecipient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipientAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipientAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added by hand below, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.recipient_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipientAddressBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // Lookups run in field order: tvAddress, tvPhoneNumber, tvRecipient. If tvPhoneNumber and
      // tvRecipient are both missing, the exception names tvPhoneNumber only.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvRecipient;
      TextView tvRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipient == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws a ClassCastException if the layout root has
      // another type.
      return new RecipientAddressBinding((LinearLayout) rootView, tvAddress, tvPhoneNumber, tvRecipient);
    }
    // The int id becomes a name such as package:id/tvRecipient for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
