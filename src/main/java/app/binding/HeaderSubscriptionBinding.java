/*
 * Wraps the four text views of a subscription header so callers read them as typed fields instead
 * of calling findViewById. Inflation goes through bind, which looks each view up in a fixed order.
 * It either builds the binding with all four or throws, so no half-filled instance exists.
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
 * Typed view references for header_subscription, whose root is a LinearLayout. The fields carry the names the widget reads.
 * All are required.
 */
public final class HeaderSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRealPrice;

  @NonNull
  public final TextView tvProfit;

  /**
   * Private, and reached only from bind after every lookup has succeeded.
   */
  private HeaderSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProgramName, @NonNull TextView tvPrice, @NonNull TextView tvRealPrice, @NonNull TextView tvProfit) {
    this.rootView = rootView;
    this.tvProgramName = tvProgramName;
    this.tvPrice = tvPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvProfit = tvProfit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so layout params come from parent without the view being
    // added. The addView below attaches it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.header_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSubscriptionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Lookups run in the order program name, price, real price, profit and stop at the first miss.
    // With tv_price and tv_profit both absent, the break happens while id holds R.id.tv_price, so
    // only that name is reported.
    missingId: {
      id = R.id.tv_program_name;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      TextView tvRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPrice == null) {
        break missingId;
      }

      id = R.id.tv_profit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      return new HeaderSubscriptionBinding((LinearLayout) rootView, tvProgramName, tvPrice, tvRealPrice, tvProfit);
    }
    // Turns the numeric id into its resource name so the exception message says which view is
    // absent rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
