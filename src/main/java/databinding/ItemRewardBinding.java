/*
 * Inflates item_reward and resolves an icon image and two texts by id into final fields under a
 * LinearLayout root. The inflate overloads build the tree and pass it to bind. bind either returns
 * an instance holding all three views or throws for the first id it cannot find.
 */
package databinding;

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
 * Binds item_reward: one reward of a lead: icon, title and value.
 */
public final class ItemRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final TextView tvRewardTitle;

  @NonNull
  public final TextView tvRewardValue;

  /**
   * Private; reached only from bind, after every lookup has returned non-null.
   */
  private ItemRewardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRewardIcon, @NonNull TextView tvRewardTitle, @NonNull TextView tvRewardValue) {
    this.rootView = rootView;
    this.ivRewardIcon = ivRewardIcon;
    this.tvRewardTitle = tvRewardTitle;
    this.tvRewardValue = tvRewardValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root takes layout params from parent but is not added to it.
    // Adding happens below, only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search keeps the error message pointing at the view that failed.
      id = R.id.ivRewardIcon;
      ImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardIcon == null) {
        break missingId;
      }

      id = R.id.tvRewardTitle;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      id = R.id.tvRewardValue;
      TextView tvRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardValue == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException here.
      return new ItemRewardBinding((LinearLayout) rootView, ivRewardIcon, tvRewardTitle, tvRewardValue);
    }
    // Example: a layout lacking tvRewardValue passes the first two checks, and the message then
    // names tvRewardValue's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
