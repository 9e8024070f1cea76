/*
 * Wraps the LinearLayout root of checkbox_item and its tv_label, ll_checkbox and lb_info children
 * as typed fields. inflate produces the tree and routes it through bind. bind finds the three ids
 * in that order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first one missing.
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
 * Typed view references for checkbox_item: the label, the box list the holder fills and the info line. All are required.
 */
public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id tv_label. The field names are camel-case forms of the snake_case ids, so the
   * layout must use tv_label, ll_checkbox and lb_info.
   */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final LinearLayout llCheckbox;

  @NonNull
  public final TextView lbInfo;

  private CheckboxItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull LinearLayout llCheckbox, @NonNull TextView lbInfo) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.llCheckbox = llCheckbox;
    this.lbInfo = lbInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a non-null parent only contributes layout parameters until the addView
    // below runs.
    View root = inflater.inflate(R.layout.checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // A miss at tv_label skips the other two lookups; the name reported is the first absent id in
    // order.
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.ll_checkbox;
      LinearLayout llCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (llCheckbox == null) {
        break missingId;
      }

      id = R.id.lb_info;
      TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CheckboxItemBinding((LinearLayout) rootView, tvLabel, llCheckbox, lbInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
