/*
 * Gives typed access to the reward_details layout, which holds a title TextView and a LinearLayout
 * named layoutRewards. The inflate overloads build the view tree and pass it to bind. bind checks
 * tvTitle first, then layoutRewards, and throws NullPointerException naming the first one absent,
 * so any instance it returns holds both views.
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
 * Binds reward_details:.
 */
public final class RewardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout layoutRewards;

  private RewardDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout layoutRewards) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.layoutRewards = layoutRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. The parent is
    // used only for layout params, and addView attaches the root afterwards if asked.
    View root = inflater.inflate(R.layout.reward_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id holds whichever lookup is in progress, so after a break it still identifies the view that
    // was null.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.layoutRewards;
      LinearLayout layoutRewards = ViewBindings.findChildViewById(rootView, id);
      if (layoutRewards == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new RewardDetailsBinding((LinearLayout) rootView, tvTitle, layoutRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
