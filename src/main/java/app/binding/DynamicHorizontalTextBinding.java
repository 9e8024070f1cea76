/*
 * Holds typed references to a layout whose ConstraintLayout root contains a Guideline and two
 * TextViews. inflate creates the layout and hands its root to bind, which resolves all three
 * children before building the instance. Callers then read the public fields or call getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lokalise.sdk.R;

public final class DynamicHorizontalTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView labelText;

  /**
   * Only bind calls this, and only after every child has been found, so no field is ever null.
   */
  private DynamicHorizontalTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView contentText, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.contentText = contentText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicHorizontalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params while still returning the new root
    // rather than parent, which bind needs. Attaching happens by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(com.bakmiandroid.app.R.layout.view_dynamic_horizontal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicHorizontalTextBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id holding the resource being looked for. If tvContent is absent, the
    // block exits with id set to it and the message names that view.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline);
      if (guideline == null) {
        break missingId;
      }

      id = com.bakmiandroid.app.R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, com.bakmiandroid.app.R.id.tvContent);
      if (contentText == null) {
        break missingId;
      }

      id = com.bakmiandroid.app.R.id.tvLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, com.bakmiandroid.app.R.id.tvLabel);
      if (labelText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DynamicHorizontalTextBinding((ConstraintLayout) rootView, guideline, contentText,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
