/*
 * Gives typed access to one payment item. inflate creates payment_item, and bind looks up an
 * image, a text container and three text views in that order before building the binding. If any
 * lookup fails, bind throws a NullPointerException naming the first absent id.
 */
package binding;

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
 * Binds payment_item: one bought item (image, title and descriptions).
 */
public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgItem;

  /**
   * Looked up separately from the three TextViews. Each lookup searches the whole tree under the
   * root, so bind does not depend on which container holds the texts.
   */
  @NonNull
  public final LinearLayout lytText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubDescription;

  /**
   * Arguments must follow bind's call order. Three are TextViews, so a swap compiles but shows
   * title and descriptions in the wrong views.
   */
  private PaymentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgItem, @NonNull LinearLayout lytText, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvSubDescription) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.lytText = lytText;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvSubDescription = tvSubDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView, so the parent only provides layout
    // parameters and bind gets the item's own root.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.lytText;
      LinearLayout lytText = ViewBindings.findChildViewById(rootView, id);
      if (lytText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubDescription;
      TextView tvSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDescription == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new PaymentItemBinding((LinearLayout) rootView, imgItem, lytText, tvTitle, tvDescription, tvSubDescription);
    }
    // Example: if imgItem, lytText and tvTitle are found but tvDescription is not, id is
    // R.id.tvDescription and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
