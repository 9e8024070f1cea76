/*
 * Resolves the four child views of the text_question layout once, so callers use typed fields
 * rather than repeated lookups. Both inflate overloads inflate the tree and hand its root to bind.
 * bind finds title, input_layout, input and info_label in that order and builds the binding only
 * when all are present. The first missing id ends the search and is reported in a
 * NullPointerException.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed view references for text_question: title, the input inside its TextInputLayout, info line. All are required.
 */
public final class TextQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextView infoLabel;

  private TextQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText input, @NonNull TextView infoLabel) {
    this.rootView = rootView;
    this.title = title;
    this.inputLayout = inputLayout;
    this.input = input;
    this.infoLabel = infoLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextQuestionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // input_layout and input are the same id names the text_input layout uses. Each lookup here
      // searches only below this binding's own root, so the two layouts do not interfere.
      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input;
      // Found by searching from the root rather than from inputLayout, so the binding does not
      // check that input sits inside inputLayout.
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.info_label;
      TextView infoLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root throws ClassCastException here, after all
      // lookups have succeeded.
      return new TextQuestionBinding((LinearLayout) rootView, title, inputLayout, input, infoLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
