/*
 * Gives non-null typed references to the five child views of subscription_layout under a
 * ConstraintLayout root. bind finds them in the order btnAction, tvBillingInfo, tvInfo, vLeft,
 * viewQrBarcode. The inflate overloads inflate the layout detached, attach it if asked and then
 * call bind, which throws on the first view not found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.SubscriptionStatusLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Typed view references for subscription_layout, the subscription card of SubscriptionLayout: vLeft
 * colour strip, viewQrBarcode status label, tvInfo program title, tvBillingInfo billing line and
 * btnAction.
 */
public final class SubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final TextView tvBillingInfo;

  @NonNull
  public final TextView tvInfo;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View vLeft;

  /**
   * The lookup casts to SubscriptionStatusLayout, so the view under this id must be of that class
   * or bind throws ClassCastException.
   */
  @NonNull
  public final SubscriptionStatusLayout viewQrBarcode;

  /**
   * Private; bind passes each found view in field order.
   */
  private SubscriptionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnAction, @NonNull TextView tvBillingInfo, @NonNull TextView tvInfo, @NonNull View vLeft, @NonNull SubscriptionStatusLayout viewQrBarcode) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.tvBillingInfo = tvBillingInfo;
    this.tvInfo = tvInfo;
    this.vLeft = vLeft;
    this.viewQrBarcode = viewQrBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_layout, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionLayoutBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Any failed lookup breaks to the throw with id left at that view's id, and the later lookups
    // are not attempted.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tvBillingInfo;
      TextView tvBillingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillingInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.viewQrBarcode;
      SubscriptionStatusLayout viewQrBarcode = ViewBindings.findChildViewById(rootView, id);
      if (viewQrBarcode == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is of another
      // type.
      return new SubscriptionLayoutBinding((ConstraintLayout) rootView, btnAction, tvBillingInfo, tvInfo, vLeft, viewQrBarcode);
    }
    // The resource name, not the raw int, goes into the message, so the error reads as the
    // layout's own id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
