/*
 * Wraps a LinearLayout-rooted option row: an ImageView, a TextView and an included layout exposed
 * through LayoutOptionSelectedBinding. bind finds the three ids in order and throws on the first
 * miss. It then wraps the included root with LayoutOptionSelectedBinding.bind before building the
 * instance, so the nested and outer bindings are created together.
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

/**
 * Binds item_option: an option row: icon, label and the included selection mark.
 */
public final class ItemOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView label;

  /**
   * A nested binding whose root is the view found under R.id.selectedIcon.
   */
  @NonNull
  public final LayoutOptionSelectedBinding selectedIcon;

  private ItemOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView label, @NonNull LayoutOptionSelectedBinding selectedIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.label = label;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent true requires it non-null for addView.
    View root = inflater.inflate(R.layout.item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      View selectedIconView = ViewBindings.findChildViewById(rootView, id);
      if (selectedIconView == null) {
        break missingId;
      }
      // Runs after all three outer lookups succeed. A failure inside this nested bind does not
      // pass through the missingId handling below.
      LayoutOptionSelectedBinding selectedIcon = LayoutOptionSelectedBinding.bind(selectedIconView);

      return new ItemOptionBinding((LinearLayout) rootView, ivIcon, label, selectedIcon);
    }
    // Reached only by a break; with ivIcon found and label missing, id is R.id.label here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
