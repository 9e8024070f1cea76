/*
 * Binds the row_item_mission_activities layout: an ImageView, five TextViews and a
 * LabelProgressBar from the wallet widget package, all under a LinearLayout root. The inflate
 * overloads create the row and pass it to bind. bind resolves the seven ids in declaration order
 * and builds the binding only when every one is found. If one is not found, bind reports the first
 * missing id through a NullPointerException, and callers get no partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.eldarel.wallet.common.widget.LabelProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_mission_activities: a mission row: image, rewards, progress, status and the new label.
 */
public final class RowItemMissionActivitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDescOverlay;

  @NonNull
  public final TextView tvNewLabel;

  @NonNull
  public final TextView tvRewards;

  /**
   * A custom progress widget, not a platform ProgressBar, so code using this field depends on that
   * widget's own API.
   */
  @NonNull
  public final LabelProgressBar progressBar;

  @NonNull
  public final TextView tvChallengeProgress;

  @NonNull
  public final TextView tvEndDate;

  private RowItemMissionActivitiesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull TextView tvDescOverlay, @NonNull TextView tvNewLabel, @NonNull TextView tvRewards, @NonNull LabelProgressBar progressBar, @NonNull TextView tvChallengeProgress, @NonNull TextView tvEndDate) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDescOverlay = tvDescOverlay;
    this.tvNewLabel = tvNewLabel;
    this.tvRewards = tvRewards;
    this.progressBar = progressBar;
    this.tvChallengeProgress = tvChallengeProgress;
    this.tvEndDate = tvEndDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemMissionActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemMissionActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params. The row is added to it only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.row_item_mission_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemMissionActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at the break it names the first of the seven views
    // that is absent. For example, a missing tvRewards stops the search before progressBar is
    // checked.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvDescOverlay;
      TextView tvDescOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvDescOverlay == null) {
        break missingId;
      }

      id = R.id.tvNewLabel;
      TextView tvNewLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLabel == null) {
        break missingId;
      }

      id = R.id.tvRewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // findChildViewById is generic, and its result is cast to the assigned type. If the view
      // with this id is not a LabelProgressBar, a ClassCastException is thrown rather than the
      // missing-view message.
      LabelProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvChallengeProgress;
      TextView tvChallengeProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeProgress == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      // All seven views are non-null here, and the root cast requires a LinearLayout.
      return new RowItemMissionActivitiesBinding((LinearLayout) rootView, ivImage, tvDescOverlay, tvNewLabel, tvRewards, progressBar, tvChallengeProgress, tvEndDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
