/*
 * Resolves the subscription package detail screen's eight views, from the item image through the
 * buy group to the checkout button, into final fields. Its entry points are the three-argument
 * inflate and bind, so the caller always decides the parent and the attachment. R here comes from
 * the catalog package, so every layout and id is resolved through that class rather than the app
 * package's R used by the other bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_subscription_package_detail: a subscription package's image, name, description, price and checkout button.
 */
public final class SubscriptionPackageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView lbDescription;

  /**
   * The WebView is held like any other child; the binding only stores the reference and does not
   * configure or load it.
   */
  @NonNull
  public final WebView wvDescription;

  /**
   * Declared and cast as a TextView despite its layout prefix. The assignment in bind throws
   * ClassCastException if the view under this id is of another type.
   */
  @NonNull
  public final TextView layoutRedeemed;

  @NonNull
  public final LinearLayout layoutBuy;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final Button btnCheckout;

  private SubscriptionPackageDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem, @NonNull TextView tvTitle, @NonNull TextView lbDescription, @NonNull WebView wvDescription, @NonNull TextView layoutRedeemed, @NonNull LinearLayout layoutBuy, @NonNull TextView tvPrice, @NonNull Button btnCheckout) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvTitle = tvTitle;
    this.lbDescription = lbDescription;
    this.wvDescription = wvDescription;
    this.layoutRedeemed = layoutRedeemed;
    this.layoutBuy = layoutBuy;
    this.tvPrice = tvPrice;
    this.btnCheckout = btnCheckout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must pass a parent, or null with attachToParent false. Null with true throws at
   * addView.
   */
  @NonNull
  public static SubscriptionPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the fragment layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_subscription_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPackageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Failure order follows the field order: ivItem is checked first and btnCheckout last.
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.lbDescription;
      TextView lbDescription = ViewBindings.findChildViewById(rootView, id);
      if (lbDescription == null) {
        break missingId;
      }

      id = R.id.wvDescription;
      WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
      if (wvDescription == null) {
        break missingId;
      }

      id = R.id.layoutRedeemed;
      TextView layoutRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (layoutRedeemed == null) {
        break missingId;
      }

      id = R.id.layoutBuy;
      LinearLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.btnCheckout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // Cast to LinearLayout, so the detail layout's root must be one for the binding to be built.
      return new SubscriptionPackageDetailBinding((LinearLayout) rootView, ivItem, tvTitle, lbDescription, wvDescription, layoutRedeemed, layoutBuy, tvPrice, btnCheckout);
    }
    // id is the first view not found, for example R.id.wvDescription after the image, title and
    // label lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
