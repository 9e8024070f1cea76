/*
 * Wraps an inflated subscription package row so its image, name and price views are reached as
 * final fields instead of repeated lookups. Instances come only from bind, which takes a root that
 * the caller has already inflated.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_subs_package: a subscription package tile (image, name, price).
 */
public final class RowItemSubsPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  private RowItemSubsPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView nameText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the three children in declaration order. The first one that is absent ends the
   * labeled block early, leaving id set to that view's resource id.
   */
  @NonNull
  public static RowItemSubsPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new RowItemSubsPackageBinding((LinearLayout) rootView, ivImage, nameText, priceText);
    }
    // id still holds the lookup that failed, so the message names the missing view, for example
    // ivImage's full resource name when the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
