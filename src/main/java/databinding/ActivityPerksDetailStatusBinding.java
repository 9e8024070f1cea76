/*
 * Holds typed references to a LinearLayout root's status, date and description texts and its
 * answers' RecyclerView. inflate inflates the layout and hands it to bind. bind looks up the four
 * children by id in that order. It either returns the binding or throws a NullPointerException
 * with the resource name of the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds activity_perks_detail_status: a submitted survey's status: status, date, description and the answers' list.
 */
public final class ActivityPerksDetailStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RecyclerView rvSurveyAnswers;

  /**
   * Only bind calls this, so every field is non-null once the binding is built.
   */
  private ActivityPerksDetailStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStatus, @NonNull TextView tvDate, @NonNull TextView tvDescription, @NonNull RecyclerView rvSurveyAnswers) {
    this.rootView = rootView;
    this.tvStatus = tvStatus;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.rvSurveyAnswers = rvSurveyAnswers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerksDetailStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerksDetailStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflating, not by the inflater, so bind receives
    // the layout root itself; passing true with a null parent fails.
    View root = inflater.inflate(R.layout.activity_perks_detail_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerksDetailStatusBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the id of the missing view to the code after the block.
    missingId: {
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.rvSurveyAnswers;
      RecyclerView rvSurveyAnswers = ViewBindings.findChildViewById(rootView, id);
      if (rvSurveyAnswers == null) {
        break missingId;
      }

      return new ActivityPerksDetailStatusBinding((LinearLayout) rootView, tvStatus, tvDate, tvDescription, rvSurveyAnswers);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
