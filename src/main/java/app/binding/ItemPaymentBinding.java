/*
 * Gives typed access to the six child views of the row_item_payment_basic layout, whose root is a
 * LinearLayout: two ImageViews and four TextViews. Both inflate overloads funnel into bind, which
 * looks the ids up in the order the fields are declared. It builds the binding only if all six are
 * found; the first missing one is reported by resource name in a NullPointerException. The class
 * stores references only and holds no payment data.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_payment_basic: a payment row: card image, name, balance, price, check mark and error.
 */
public final class ItemPaymentBinding implements ViewBinding {
  /**
   * The root passed to bind, kept with its LinearLayout type for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvPaymentName;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView ivPaymentCheck;

  @NonNull
  public final TextView tvError;

  private ItemPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard, @NonNull TextView tvPaymentName, @NonNull TextView tvBalance, @NonNull TextView tvPrice, @NonNull ImageView ivPaymentCheck, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.tvPaymentName = tvPaymentName;
    this.tvBalance = tvBalance;
    this.tvPrice = tvPrice;
    this.ivPaymentCheck = ivPaymentCheck;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The class name and the layout name differ; this is the layout actually inflated. parent
    // gives layout params without attaching.
    View root = inflater.inflate(R.layout.row_item_payment_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for error messages. A row missing both tvBalance and tvError reports
    // tvBalance, the third lookup, because the block stops there.
    missingId: {
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvPaymentName;
      TextView tvPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentName == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.ivPaymentCheck;
      ImageView ivPaymentCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentCheck == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The constructor takes two ImageViews and four TextViews. The order here must match its
      // parameter list, since same-typed arguments in the wrong place still compile.
      return new ItemPaymentBinding((LinearLayout) rootView, ivCard, tvPaymentName, tvBalance, tvPrice, ivPaymentCheck, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
