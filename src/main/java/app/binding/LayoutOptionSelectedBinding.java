/*
 * Binds an inflated layout_option_selected tree, whose one required child is an ImageView, to a
 * small holder object. Both inflate overloads pass the new root to bind, which returns the holder
 * or throws when the child id is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds layout_option_selected: the selection mark of an option row (check in a circle, or an arrow).
 */
public final class LayoutOptionSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView circle;

  private LayoutOptionSelectedBinding(@NonNull FrameLayout rootView, @NonNull ImageView circle) {
    this.rootView = rootView;
    this.circle = circle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so bind sees the bare root, then adds it to parent by hand
    // when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_option_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionSelectedBinding bind(@NonNull View rootView) {
    // Set before the lookup, so a failed lookup leaves it naming circle for the message.
    int id;
    missingId: {
      id = R.id.circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after circle is found.
      return new LayoutOptionSelectedBinding((FrameLayout) rootView, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
