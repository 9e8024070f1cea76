/*
 * Inflates or wraps the payment_schedule layout and resolves three child views by id into final
 * fields. The inflate overloads only build the view tree and then delegate to bind, which does
 * every lookup and throws if any view is absent. Code that already holds an inflated
 * payment_schedule view can call bind directly and skip inflation.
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
 * Typed view references for payment_schedule: the period and the next-payment row
 * PaymentScheduleView fills.
 */
public final class PaymentScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutNextPaymentOn;

  @NonNull
  public final TextView tvNextPaymentOn;

  @NonNull
  public final TextView tvPeriod;

  private PaymentScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutNextPaymentOn,
      @NonNull TextView tvNextPaymentOn,
      @NonNull TextView tvPeriod) {
    this.rootView = rootView;
    this.layoutNextPaymentOn = layoutNextPaymentOn;
    this.tvNextPaymentOn = tvNextPaymentOn;
    this.tvPeriod = tvPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachToRoot stays false and the
    // view is added by hand, so attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.payment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentScheduleBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both tvNextPaymentOn and
      // tvPeriod are absent, only tvNextPaymentOn is named in the exception.
      id = R.id.layoutNextPaymentOn;
      LinearLayout layoutNextPaymentOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutNextPaymentOn == null) {
        break missingId;
      }

      id = R.id.tvNextPaymentOn;
      TextView tvNextPaymentOn = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPaymentOn == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a payment_schedule whose root is another type fails
      // here with a ClassCastException, not with the missing-view message.
      return new PaymentScheduleBinding((LinearLayout) rootView, layoutNextPaymentOn, tvNextPaymentOn, tvPeriod);
    }
    // getResourceName turns the int id into a readable name of the form package:id/tvPeriod, which
    // is what the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
