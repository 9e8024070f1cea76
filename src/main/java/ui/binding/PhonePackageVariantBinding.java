/*
 * Binds a phone-package variant row: a MaterialCardView holding four text views for description,
 * name, price and stripped price. inflate creates the row and passes it to bind. bind resolves the
 * four children in order and throws, naming the first absent one, so a returned binding has all
 * four set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.card.MaterialCardView;

public final class PhonePackageVariantBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView strippedPriceText;

  private PhonePackageVariantBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView descText, @NonNull TextView nameText, @NonNull TextView priceText,
      @NonNull TextView strippedPriceText) {
    this.rootView = rootView;
    this.descText = descText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.strippedPriceText = strippedPriceText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonePackageVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment happens just below, and only when
    // asked, so with attachToParent false the caller decides where the view goes.
    View root = inflater.inflate(R.layout.row_item_phone_package_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhonePackageVariantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // tvPrice is looked up before tvStrippedPrice, so a row lacking both reports tvPrice.
      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvStrippedPrice;
      TextView strippedPriceText = ViewBindings.findChildViewById(rootView, id);
      if (strippedPriceText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; otherwise this cast throws ClassCastException.
      return new PhonePackageVariantBinding((MaterialCardView) rootView, descText, nameText,
          priceText, strippedPriceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, for example the full
    // name for R.id.tvDesc when the description text is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
