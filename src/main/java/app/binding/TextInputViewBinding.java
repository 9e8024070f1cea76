/*
 * Resolves the views of the text_input_view layout, an EditText and two TextViews under a
 * LinearLayout root, so a caller can set and read them through fields. inflate creates the tree
 * and passes it to bind. bind checks each child in the order etInputText, tvMessage, tvTitle and
 * throws on the first absent one. Only a complete set reaches the private constructor.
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
 * Typed view references for text_input_view: the title, input field and message TextInputView
 * works with.
 */
public final class TextInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInputText;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private TextInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etInputText,
      @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInputText = etInputText;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputViewBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.etInputText;
      // The EditText type is checked only by this generic assignment. A view of another type under
      // etInputText throws ClassCastException here, while an absent one goes to the break.
      EditText etInputText = ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a root that is not a LinearLayout fails only once
      // all three children were found.
      return new TextInputViewBinding((LinearLayout) rootView, etInputText, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
