/*
 * Inflates the mgl_row_history layout and binds six of its views into final fields under a
 * LinearLayout root: two images, three texts and a LinearLayout. Construction goes through bind,
 * which looks up each id in declaration order and either builds the instance or throws for the
 * first id it cannot find. The two inflate overloads inflate and then call bind.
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
 * Binds mgl_row_history: a lead of the history: offer picture, title, id, who came through it and its rewards.
 */
public final class ItemLeadHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageItem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  /**
   * Required like every other field, so a layout without this id makes every bind throw.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as a LinearLayout, so callers can add or remove child views through it without a cast.
   */
  @NonNull
  public final LinearLayout lytReward;

  private ItemLeadHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImageItem, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull ImageView imageView3, @NonNull TextView tvUsername, @NonNull LinearLayout lytReward) {
    this.rootView = rootView;
    this.ivImageItem = ivImageItem;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.imageView3 = imageView3;
    this.tvUsername = tvUsername;
    this.lytReward = lytReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is mgl_row_history. bind then checks that this tree contains all six
    // ids.
    View root = inflater.inflate(R.layout.mgl_row_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeadHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so if ivImageItem and tvTitle are both missing, only
      // ivImageItem is reported.
      id = R.id.ivImageItem;
      ImageView ivImageItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImageItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.lytReward;
      LinearLayout lytReward = ViewBindings.findChildViewById(rootView, id);
      if (lytReward == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new ItemLeadHistoryBinding((LinearLayout) rootView, ivImageItem, tvTitle, tvDescription, imageView3, tvUsername, lytReward);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
