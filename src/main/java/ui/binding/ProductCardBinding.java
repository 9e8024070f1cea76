/*
 * Gives typed access to a card layout whose root is a MaterialCardView, covering five child views:
 * a button, an inner ConstraintLayout, an image and two text views. There is no inflate method, so
 * the caller inflates the layout and passes its root to bind. bind builds the binding only when
 * all five children are found, and otherwise throws with the missing id's resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btBuy;

  /**
   * cvRoot is a child found by lookup, not the card itself. The search never matches the root, so
   * this id must belong to a view inside the card.
   */
  @NonNull
  public final ConstraintLayout cvRoot;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ProductCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btBuy,
      @NonNull ConstraintLayout cvRoot, @NonNull AppCompatImageView ivImage,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btBuy = btBuy;
    this.cvRoot = cvRoot;
    this.ivImage = ivImage;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btBuy;
      MaterialButton btBuy = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btBuy == null) {
        break missingId;
      }

      id = R.id.cvRoot;
      ConstraintLayout cvRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. A root that is not a MaterialCardView throws
      // ClassCastException here.
      return new ProductCardBinding((MaterialCardView) rootView, btBuy, cvRoot, ivImage,
          tvDescription, tvTitle);
    }
    // A layout without tvTitle, for example, gives a name ending in ":id/tvTitle". The thrown
    // exception then carries that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
