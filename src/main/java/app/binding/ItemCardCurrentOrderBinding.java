/*
 * Binds a FrameLayout-rooted card layout to six typed fields: an image, a content LinearLayout, a
 * ShimmerLayout and three text views. Every inflate path ends in bind, which searches the ids in
 * field order, imageView through tvTitle. It either builds the instance with all six or throws a
 * NullPointerException naming the first id not found. The binding only stores references; it sets
 * no text, visibility or shimmer state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Typed view references for item_card_current_order, one order card of the current-orders row:
 * shimmer is the placeholder while the item is not loaded, lytContent the order (imageView,
 * tvTitle, tvOtherItems, tvStatus).
 */
public final class ItemCardCurrentOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lytContent;

  /**
   * Typed as the library's ShimmerLayout, so the view under R.id.shimmer must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvOtherItems;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private ItemCardCurrentOrderBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull LinearLayout lytContent, @NonNull ShimmerLayout shimmer, @NonNull TextView tvOtherItems, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lytContent = lytContent;
    this.shimmer = shimmer;
    this.tvOtherItems = tvOtherItems;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardCurrentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardCurrentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the card get layout params for that container, while attachToParent
    // false leaves adding it to the caller. A true value needs parent non-null.
    View root = inflater.inflate(R.layout.item_card_current_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardCurrentOrderBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // A failed lookup breaks out with id set to that view. With both shimmer and tvStatus missing,
    // the third step breaks first and the message names shimmer.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lytContent;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvOtherItems;
      TextView tvOtherItems = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherItems == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor and matches the lookup order. Swapping two TextView
      // arguments would still compile and bind the wrong views.
      return new ItemCardCurrentOrderBinding((FrameLayout) rootView, imageView, lytContent, shimmer, tvOtherItems, tvStatus, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
