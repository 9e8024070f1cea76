/*
 * Gives typed access to the two text views of brand_price and to its LinearLayout root. inflate
 * creates the tree and passes it to bind, which checks textBrandName and then textPrice. If one is
 * absent, bind throws a NullPointerException naming the first one not found.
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
 * Typed view references for brand_price: the brand name and price BrandPriceView sets.
 */
public final class BrandPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textBrandName;

  @NonNull
  public final TextView textPrice;

  private BrandPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textBrandName,
      @NonNull TextView textPrice) {
    this.rootView = rootView;
    this.textBrandName = textBrandName;
    this.textPrice = textPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, and the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters here. Attaching happens in the next
    // step, so the view handed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.brand_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandPriceBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Both lookups must succeed to reach the constructor; if textBrandName is missing, textPrice
    // is never searched.
    missingId: {
      id = R.id.textBrandName;
      TextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BrandPriceBinding((LinearLayout) rootView, textBrandName, textPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
