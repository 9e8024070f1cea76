/*
 * Wraps an inflated fragment_subscription_payment hierarchy so callers reach its RecyclerView
 * through a typed field. Both inflate paths end in bind, which looks up the one required child and
 * throws if it is absent, so a returned binding always holds a non-null list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_subscription_payment: the toolbar and the list of payment channels.
 */
public final class FragmentSubscriptionPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView paymentMethodRV;

  private FragmentSubscriptionPaymentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView paymentMethodRV) {
    this.rootView = rootView;
    this.paymentMethodRV = paymentMethodRV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from the root's layout
    // attributes. Attaching is left to the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_subscription_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentMethodRV;
      RecyclerView paymentMethodRV = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRV == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException instead of producing a binding.
      return new FragmentSubscriptionPaymentBinding((LinearLayout) rootView, paymentMethodRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
