/*
 * Exposes the five views of a ConstraintLayout-rooted notification layout as public final fields.
 * The inflate overloads create the view tree and delegate to bind, which resolves cardView,
 * ivClose, ivImage, ivLoading and lytLoading in that order. An instance is built only when all
 * five exist; otherwise a NullPointerException names the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for in_app_notification, the in-app notification dialog: cardView holding
 * the ivImage and the lytLoading spinner (ivLoading), and the ivClose button shown once the image is
 * ready.
 */
public final class InAppNotificationBinding implements ViewBinding {
  /**
   * The same view object passed to bind, cast to ConstraintLayout. getRoot returns it with that
   * type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout lytLoading;

  private InAppNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView, @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull ImageView ivLoading, @NonNull LinearLayout lytLoading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivLoading = ivLoading;
    this.lytLoading = lytLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; parent only provides layout params. The addView below
    // dereferences parent when attachToParent is true.
    View root = inflater.inflate(R.layout.in_app_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Each step stores the id before searching, so a break leaves it pointing at the view that was
    // not found. A layout lacking only ivLoading fails on the fourth step with that name.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lytLoading;
      LinearLayout lytLoading = ViewBindings.findChildViewById(rootView, id);
      if (lytLoading == null) {
        break missingId;
      }

      return new InAppNotificationBinding((ConstraintLayout) rootView, cardView, ivClose, ivImage, ivLoading, lytLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
