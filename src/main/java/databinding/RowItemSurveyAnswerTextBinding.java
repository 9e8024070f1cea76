/*
 * Gives the text survey answer row typed access to its question and answer TextViews. Both inflate
 * overloads funnel into bind. bind checks that both views exist and casts the root to
 * LinearLayout, so a layout whose root is another type fails with ClassCastException rather than
 * the missing-view error.
 */
package databinding;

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
 * Binds row_item_survey_answer_text: a survey answer in text: question and answer.
 */
public final class RowItemSurveyAnswerTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvAnswer;

  private RowItemSurveyAnswerTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion, @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemSurveyAnswerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemSurveyAnswerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false regardless of the flag. With true the inflater would return
    // the parent itself, and bind would then search the parent instead of the row, so attaching is
    // left to the explicit addView.
    View root = inflater.inflate(R.layout.row_item_survey_answer_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemSurveyAnswerTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      return new RowItemSurveyAnswerTextBinding((LinearLayout) rootView, tvQuestion, tvAnswer);
    }
    // Only reached after a failed lookup. getResourceName turns the stored id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
