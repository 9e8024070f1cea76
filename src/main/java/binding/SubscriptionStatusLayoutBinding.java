/*
 * Gives non-null references to llLabel and tvLabel in subscription_status_layout, with getRoot
 * returning its root. Instances come only from bind, called directly or through inflate.
 */
package binding;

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
 * Typed view references for subscription_status_layout, whose root is a LinearLayout. The fields carry the names the widget reads.
 * All are required.
 */
public final class SubscriptionStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final TextView tvLabel;

  /**
   * Reached only from bind, once both views are found.
   */
  private SubscriptionStatusLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLabel, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.llLabel = llLabel;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's root. A true flag then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.subscription_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionStatusLayoutBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // The two lookups run in order. If ll_label is missing, tv_label is not searched and the error
    // names ll_label.
    missingId: {
      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException for a layout with another
      // root type.
      return new SubscriptionStatusLayoutBinding((LinearLayout) rootView, llLabel, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
