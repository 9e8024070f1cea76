/*
 * Holds the child views of an inflated item_video_answer tree as typed final fields. inflate
 * creates the tree and hands its root to bind. bind resolves each required id in turn and throws
 * for the first one that is absent, so a built instance always has every view.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for item_video_answer: title, the video card with its thumbnail and watched badge. All are required.
 */
public final class ItemVideoAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CardView videoCard;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LinearLayout lytWatchedBadge;

  private ItemVideoAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull CardView videoCard, @NonNull ImageView thumbnail, @NonNull LinearLayout lytWatchedBadge) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.videoCard = videoCard;
    this.thumbnail = thumbnail;
    this.lytWatchedBadge = lytWatchedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the root by hand, so bind runs on the same
    // root in both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoAnswerBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_card;
      // findChildViewById returns the view cast to the local's declared type. An id that exists
      // but belongs to a view that is not a CardView therefore fails with ClassCastException, not
      // with the missing-view error.
      CardView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.lyt_watched_badge;
      LinearLayout lytWatchedBadge = ViewBindings.findChildViewById(rootView, id);
      if (lytWatchedBadge == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after every child lookup has passed.
      return new ItemVideoAnswerBinding((LinearLayout) rootView, tvTitle, videoCard, thumbnail, lytWatchedBadge);
    }
    // Turns the int id left by the break into its readable resource name for the message. For
    // example, a missing thumbnail yields text ending in id/thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
