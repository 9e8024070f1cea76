/*
 * Connects the survey answer image row layout to typed references for its question text and answer
 * image. inflate builds the view tree and hands its root to bind, which resolves both children or
 * throws. The resulting object keeps the root and the two children for as long as it is held.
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
 * Binds row_item_survey_answer_image: a survey answer with its picture: question and image.
 */
public final class RowItemSurveyAnswerImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final ImageView ivAnswer;

  private RowItemSurveyAnswerImageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion, @NonNull ImageView ivAnswer) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.ivAnswer = ivAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSurveyAnswerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout
    // parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSurveyAnswerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout parameters. The addView below
    // does the attaching, and it throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_item_survey_answer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSurveyAnswerImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.ivAnswer;
      ImageView ivAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivAnswer == null) {
        break missingId;
      }

      return new RowItemSurveyAnswerImageBinding((LinearLayout) rootView, tvQuestion, ivAnswer);
    }
    // Reached only through a break, so id is the first required view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
