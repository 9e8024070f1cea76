/*
 * Holds typed references to a close icon, a RecyclerView, a title text view and two plain views,
 * each found once by resource id under a given root. bind looks the five children up in order and
 * throws for the first one it cannot find; otherwise it wraps them with the root, which getRoot
 * returns.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.catalog.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShippingSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvShipping;

  @NonNull
  public final TextView title;

  @NonNull
  public final View vCapsule;

  @NonNull
  public final View vLine1;

  private ShippingSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvShipping, @NonNull TextView title,
      @NonNull View vCapsule, @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvShipping = rvShipping;
    this.title = title;
    this.vCapsule = vCapsule;
    this.vLine1 = vLine1;
  }

  @NonNull
  public static ShippingSheetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvShipping;
      RecyclerView rvShipping = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvShipping == null) {
        break missingId;
      }

      // This id is read from a library's R class rather than the app's own, so the title view must
      // carry that id.
      id = com.stripe.android.payments.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vCapsule;
      // vCapsule and vLine1 are looked up as plain View with no cast, so a view of any type under
      // these ids satisfies the binding.
      View vCapsule = ViewBindings.findChildViewById(rootView, id);
      if (vCapsule == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      return new ShippingSheetBinding((ConstraintLayout) rootView, ivClose, rvShipping, title,
          vCapsule, vLine1);
    }
    // If ivClose and rvShipping exist but the title does not, id holds the title id here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
