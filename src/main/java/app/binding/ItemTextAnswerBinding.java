/*
 * Wraps an inflated item_text_answer tree so callers reach its four child views through typed
 * final fields. Both inflate overloads end in bind, which looks each required id up in a fixed
 * order and either builds the instance or throws at the first id it cannot find. The private
 * constructor is reached only from bind, so no instance exists with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for item_text_answer: label, subtitle, input and helper line. All are required.
 */
public final class ItemTextAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvHelperText;

  private ItemTextAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabel, @NonNull TextView tvSubtitle, @NonNull EditText etInput, @NonNull TextView tvHelperText) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvSubtitle = tvSubtitle;
    this.etInput = etInput;
    this.tvHelperText = tvHelperText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is always left to the addView below, so attachToParent true with a null parent
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_text_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextAnswerBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // The return inside this block is reached only when all four lookups succeed. Any null breaks
    // out with id still holding the id that failed: a missing et_input leaves R.id.et_input in id,
    // and tv_helper_text is never looked up.
    missingId: {
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_helper_text;
      TextView tvHelperText = ViewBindings.findChildViewById(rootView, id);
      if (tvHelperText == null) {
        break missingId;
      }

      return new ItemTextAnswerBinding((LinearLayout) rootView, tvLabel, tvSubtitle, etInput, tvHelperText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
