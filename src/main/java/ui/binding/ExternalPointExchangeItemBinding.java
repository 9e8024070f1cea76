/*
 * Inflates or binds the row_item_payment_external_point_exchange layout, whose root is a
 * ConstraintLayout, and exposes six of its child views found by id. inflate creates the tree and
 * passes its root to bind. bind looks up each view in order and throws a NullPointerException
 * naming the first missing id. Its lookups match those of ExternalOptionBinding, except that a
 * title text takes the place of the radio button.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalPointExchangeItemBinding implements ViewBinding {

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeableImageView externalImage;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  private ExternalPointExchangeItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView icon, @NonNull ShapeableImageView externalImage,
      @NonNull LinearLayout overlayLayout, @NonNull TextView errorText, @NonNull TextView nameText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.externalImage = externalImage;
    this.overlayLayout = overlayLayout;
    this.errorText = errorText;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public static ExternalPointExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching is
    // done below, so a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.row_item_payment_external_point_exchange, parent, false);
    if (attachToParent) {
      // The row is added to parent before bind runs, so if bind throws, the row stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalPointExchangeItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order. The first null ends bind, so later ids are never searched and
    // the message names only that first missing one.
    int id = R.id.iv1;
    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.ivExternalImage;
    ShapeableImageView externalImage = ViewBindings.findChildViewById(rootView, id);
    if (externalImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.llExOverlay;
    LinearLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
    if (overlayLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvExternalError;
    TextView errorText = ViewBindings.findChildViewById(rootView, id);
    if (errorText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvExternalName;
    TextView nameText = ViewBindings.findChildViewById(rootView, id);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The one id this class looks up that ExternalOptionBinding does not. It is cast to TextView
    // on assignment.
    id = R.id.tvExternalTitle;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Built only after all six lookups return non-null. The root cast throws ClassCastException if
    // the layout's root is not a ConstraintLayout.
    return new ExternalPointExchangeItemBinding((ConstraintLayout) rootView, icon, externalImage,
        overlayLayout, errorText, nameText, titleText);
  }
}
