/*
 * Gives non-null typed references to the seven views of status_layout below its ConstraintLayout
 * root. bind is the only path to an instance, and both inflate overloads end in it. bind looks the
 * views up in field order and throws on the first one absent, naming it by its resource name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for status_layout, whose root is a ConstraintLayout. The fields carry the names the widget reads.
 * All are required.
 */
public final class StatusLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubDescription;

  @NonNull
  public final ImageView ivStatusLayoutIcon;

  /**
   * Looked up like any other child, even though a Group draws nothing itself. bind requires it to
   * exist in the layout just as it does the others.
   */
  @NonNull
  public final Group gStatusLayoutSubDescription;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final ImageView ivRectangle;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded.
   */
  private StatusLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvSubDescription, @NonNull ImageView ivStatusLayoutIcon, @NonNull Group gStatusLayoutSubDescription, @NonNull CardView cvContainer, @NonNull ImageView ivRectangle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvSubDescription = tvSubDescription;
    this.ivStatusLayoutIcon = ivStatusLayoutIcon;
    this.gStatusLayoutSubDescription = gStatusLayoutSubDescription;
    this.cvContainer = cvContainer;
    this.ivRectangle = ivRectangle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which is what bind must cast.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.status_layout, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusLayoutBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Leaving this block by break skips the return and falls through to the throw. Only a full set
    // of seven lookups builds a binding.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_sub_description;
      TextView tvSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubDescription == null) {
        break missingId;
      }

      id = R.id.iv_status_layout_icon;
      ImageView ivStatusLayoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusLayoutIcon == null) {
        break missingId;
      }

      id = R.id.g_status_layout_sub_description;
      // The generic result is cast on assignment, so a non-Group view with this id fails with
      // ClassCastException rather than a break.
      Group gStatusLayoutSubDescription = ViewBindings.findChildViewById(rootView, id);
      if (gStatusLayoutSubDescription == null) {
        break missingId;
      }

      id = R.id.cv_container;
      CardView cvContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvContainer == null) {
        break missingId;
      }

      id = R.id.iv_rectangle;
      ImageView ivRectangle = ViewBindings.findChildViewById(rootView, id);
      if (ivRectangle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here. A root of another type throws
      // ClassCastException even when all children were found.
      return new StatusLayoutBinding((ConstraintLayout) rootView, tvTitle, tvDescription, tvSubDescription, ivStatusLayoutIcon, gStatusLayoutSubDescription, cvContainer, ivRectangle);
    }
    // Turns the int id into its resource name for the message; a missing iv_rectangle, for
    // example, is reported as package:id/iv_rectangle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
