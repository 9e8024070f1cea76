/*
 * Gives typed access to the confirmation sheet's image, title, content and two buttons. The
 * inflate overloads create the layout and pass its root to bind. bind looks up imageView, tvTitle,
 * tvContent, bPositive and bNegative in that order and throws a NullPointerException naming the
 * first absent one. On success the private constructor stores the five views, and getRoot returns
 * the LinearLayout root.
 */
package app.binding;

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
import com.google.android.material.button.MaterialButton;

/**
 * Binds bottom_sheet_confirmation: image, title, content and the positive and negative buttons.
 */
public final class BottomSheetConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as MaterialButton, as is bNegative, so callers get its API and not just Button's.
   */
  @NonNull
  public final MaterialButton bPositive;

  @NonNull
  public final MaterialButton bNegative;

  private BottomSheetConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull MaterialButton bPositive, @NonNull MaterialButton bNegative) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.bPositive = bPositive;
    this.bNegative = bNegative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetConfirmationBinding bind(@NonNull View rootView) {
    // Keeps the id being searched, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.bPositive;
      MaterialButton bPositive = ViewBindings.findChildViewById(rootView, id);
      if (bPositive == null) {
        break missingId;
      }

      id = R.id.bNegative;
      MaterialButton bNegative = ViewBindings.findChildViewById(rootView, id);
      if (bNegative == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast fails if the root is not a
      // LinearLayout.
      return new BottomSheetConfirmationBinding((LinearLayout) rootView, imageView, tvTitle, tvContent, bPositive, bNegative);
    }
    // Resource name of the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
