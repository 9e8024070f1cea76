/*
 * Inflates or wraps a layout whose root is a LinearLayout and looks up its one required child, a
 * HeaderSubscriptionInfo, which it exposes as a final field. Both inflate overloads end in bind,
 * the only path to the private constructor, so header is set on every instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.HeaderSubscriptionInfo;

/**
 * Binds header_payment_subscription: the program's name and prices above the payment channels.
 */
public final class HeaderPaymentSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderSubscriptionInfo header;

  private HeaderPaymentSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull HeaderSubscriptionInfo header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderPaymentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPaymentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching happens
    // on the next line, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.header_payment_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPaymentSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      HeaderSubscriptionInfo header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new HeaderPaymentSubscriptionBinding((LinearLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
