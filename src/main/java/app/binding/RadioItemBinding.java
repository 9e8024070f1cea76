/*
 * Inflates or wraps the radio_item layout and resolves three child views by id into final fields.
 * The binding adds no radio buttons and sets no text; whoever holds radioGroup fills it. Both
 * inflate overloads end in bind, which throws on the first required view absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for radio_item: the label, the group the holder fills and the info line. All are required.
 */
public final class RadioItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView lbInfo;

  private RadioItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull RadioGroup radioGroup, @NonNull TextView lbInfo) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.radioGroup = radioGroup;
    this.lbInfo = lbInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false; adding is done by
    // hand, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // The resource ids are snake_case (tv_label, radio_group, lb_info) while the fields are
      // camelCase. A rename in the layout must keep these R.id names in step or bind throws.
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.lb_info;
      TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout root has
      // another type.
      return new RadioItemBinding((LinearLayout) rootView, tvLabel, radioGroup, lbInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
