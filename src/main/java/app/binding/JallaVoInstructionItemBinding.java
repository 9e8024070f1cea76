/*
 * Binds an inflated jalla_vo_instruction_item tree to one object with three typed child views. The
 * inflate overloads create the tree and pass its root to bind, which finds the ids in constructor
 * order. bind either returns a complete instance or throws naming the first id that was absent.
 * Nothing else calls the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds jalla_vo_instruction_item: one step of the claim instructions: its number, text and picture.
 */
public final class JallaVoInstructionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepNumberText;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final ImageView instructionImage;

  private JallaVoInstructionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stepNumberText, @NonNull TextView instructionText, @NonNull ImageView instructionImage) {
    this.rootView = rootView;
    this.stepNumberText = stepNumberText;
    this.instructionText = instructionText;
    this.instructionImage = instructionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JallaVoInstructionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JallaVoInstructionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, and attaching is done by the addView below. The
    // parent still supplies layout params for the root, and it must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.jalla_vo_instruction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JallaVoInstructionItemBinding bind(@NonNull View rootView) {
    // After a break, id holds the first id whose lookup returned null.
    int id;
    // A missing stepNumberText breaks out at once, so instructionText and instructionImage are
    // never looked up, and the message names stepNumberText.
    missingId: {
      id = R.id.stepNumberText;
      TextView stepNumberText = ViewBindings.findChildViewById(rootView, id);
      if (stepNumberText == null) {
        break missingId;
      }

      id = R.id.instructionText;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.instructionImage;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views. The root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new JallaVoInstructionItemBinding((LinearLayout) rootView, stepNumberText, instructionText, instructionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
