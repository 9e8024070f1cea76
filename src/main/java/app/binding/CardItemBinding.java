/*
 * Binds an already inflated card view. There is no inflate method, so callers create the view
 * themselves and pass it to bind, which checks six required children and keeps them alongside the
 * CardView root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView merchantText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters follow the lookup order in bind rather than the field order. Four of them are
   * AppCompatTextView, so swapping any two would still compile and quietly mix up the texts.
   */
  private CardItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView cardImage, @NonNull AppCompatTextView descriptionText,
      @NonNull AppCompatTextView merchantText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardImage = cardImage;
    this.descriptionText = descriptionText;
    this.merchantText = merchantText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the views under rootView, not rootView itself. cvCard must
      // therefore be a CardView nested inside the root card; the root's own id does not satisfy
      // this lookup.
      id = R.id.cvCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCard;
      AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvMerchant;
      AppCompatTextView merchantText = ViewBindings.findChildViewById(rootView, id);
      if (merchantText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView to CardView means bind only accepts a view whose top element is a
      // CardView.
      return new CardItemBinding((CardView) rootView, cardView, cardImage, descriptionText,
          merchantText, statusText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
