/*
 * Inflates item_survey_multi_image and resolves a question text and a RecyclerView by id into
 * final fields under a LinearLayout root. Both inflate overloads end in bind. bind throws for the
 * first missing id, so a returned instance always holds both views.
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
 * Binds item_survey_multi_image: a survey answer of several pictures: question and the pictures' row.
 */
public final class ItemSurveyMultiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  /**
   * A RecyclerView shows nothing until a caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView rvImages;

  private ItemSurveyMultiImageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion, @NonNull RecyclerView rvImages) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.rvImages = rvImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches the root when asked, and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_survey_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyMultiImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvQuestion is searched before rvImages, so when both are absent, only tvQuestion is
      // reported.
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or it throws ClassCastException.
      return new ItemSurveyMultiImageBinding((LinearLayout) rootView, tvQuestion, rvImages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
