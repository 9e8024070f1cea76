/*
 * Binds a card view the caller has already inflated. bind finds one image and two text views
 * beneath the CardView root and returns them as final fields, or throws, naming the first one it
 * could not find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class PerksItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView perksNameText;

  @NonNull
  public final TextView subtextText;

  private PerksItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView image,
      @NonNull TextView perksNameText, @NonNull TextView subtextText) {
    this.rootView = rootView;
    this.image = image;
    this.perksNameText = perksNameText;
    this.subtextText = subtextText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Lookups run ivImage, tvPerksName, tvSubtext. With both texts missing, only tvPerksName appears
   * in the exception, because the first break ends the search.
   */
  @NonNull
  public static PerksItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvPerksName;
      TextView perksNameText = ViewBindings.findChildViewById(rootView, id);
      if (perksNameText == null) {
        break missingId;
      }

      id = R.id.tvSubtext;
      TextView subtextText = ViewBindings.findChildViewById(rootView, id);
      if (subtextText == null) {
        break missingId;
      }

      // rootView must be a CardView; any other root type fails this cast with ClassCastException.
      return new PerksItemBinding((CardView) rootView, image, perksNameText, subtextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
