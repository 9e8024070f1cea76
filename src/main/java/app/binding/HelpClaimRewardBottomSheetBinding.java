/*
 * Gives typed access to the one ImageView of a bottom-sheet layout rooted in a LinearLayout. The
 * inflate overloads inflate the layout and hand the root to bind. bind finds the close button by
 * id and throws if it is absent, so closeButton is set on every instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for help_claim_reward_bottom_sheet: the close button
 * HelpClaimRewardBottomSheet listens to.
 */
public final class HelpClaimRewardBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  private HelpClaimRewardBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpClaimRewardBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpClaimRewardBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only. The view is added by hand below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.help_claim_reward_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpClaimRewardBottomSheetBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new HelpClaimRewardBottomSheetBinding((LinearLayout) rootView, closeButton);
    }
    // Reached only by the break above; the resource name makes the NullPointerException message
    // name the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
