/*
 * Maps the LinearLayout root of count_label_view and its label and count TextViews to typed
 * fields. inflate creates the tree, and bind resolves label and then count. If either is absent,
 * bind throws a NullPointerException with the resource name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds count_label_view: a count under its label (the leads statistics' cells).
 */
public final class CountLabelViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView count;

  /**
   * Only bind calls this, with both children already found.
   */
  private CountLabelViewBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView count) {
    this.rootView = rootView;
    this.label = label;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountLabelViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the value returned is the layout's own root and not the parent; the
    // attach, if requested, follows.
    View root = inflater.inflate(R.layout.count_label_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountLabelViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the code after the block can name it after a break.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException for a root of another type.
      return new CountLabelViewBinding((LinearLayout) rootView, label, count);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
