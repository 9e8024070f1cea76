/*
 * Binds an inflated option row rooted at a ConstraintLayout to six child views: an icon, a
 * ShapeableImageView, an overlay LinearLayout, a radio button and two text views. bind finds each
 * one by id in order and throws a NullPointerException naming the first id it cannot find. Callers
 * therefore either get every field set or no binding at all. The class offers only bind, so the
 * caller must inflate the layout itself before calling it.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalOptionBinding implements ViewBinding {

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ShapeableImageView externalImage;

  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView nameText;

  private ExternalOptionBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView icon,
      @NonNull ShapeableImageView externalImage, @NonNull LinearLayout overlayLayout,
      @NonNull RadioButton radioButton, @NonNull TextView errorText, @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.externalImage = externalImage;
    this.overlayLayout = overlayLayout;
    this.radioButton = radioButton;
    this.errorText = errorText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Set from the rootView passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public static ExternalOptionBinding bind(@NonNull View rootView) {
    // The ids iv1, ivExternalImage, llExOverlay, tvExternalError and tvExternalName are also
    // looked up by ExternalPointExchangeItemBinding, so the two classes share these child ids.
    // This class adds R.id.radioButton.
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

    id = R.id.radioButton;
    // The found view is cast to RadioButton on assignment. A view with this id but of another
    // class throws ClassCastException here instead of reaching the null check.
    RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
    if (radioButton == null) {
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

    // Reached only when all six lookups succeed. The root is then cast to ConstraintLayout, which
    // throws ClassCastException for any other root class.
    return new ExternalOptionBinding((ConstraintLayout) rootView, icon, externalImage,
        overlayLayout, radioButton, errorText, nameText);
  }
}
