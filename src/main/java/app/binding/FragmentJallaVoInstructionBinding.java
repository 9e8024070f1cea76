/*
 * Holds the instruction layout's root and its title, instructions container and close button.
 * Callers reach an instance through inflate, which inflates R.layout.fragment_jalla_vo_instruction
 * and calls bind, or through bind on an existing root. bind looks up the three views in order and
 * throws if any is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_jalla_vo_instruction: a purchase location's claim instructions: title, the steps and close.
 */
public final class FragmentJallaVoInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Bound as a LinearLayout container. bind only checks that it exists, not what children it
   * holds, so an empty container still binds.
   */
  @NonNull
  public final LinearLayout instructionsContainer;

  @NonNull
  public final Button closeButton;

  private FragmentJallaVoInstructionBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout instructionsContainer, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.instructionsContainer = instructionsContainer;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJallaVoInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJallaVoInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jalla_vo_instruction, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers pass a parent whenever
    // they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJallaVoInstructionBinding bind(@NonNull View rootView) {
    int id;
    // If titleText and instructionsContainer are found but closeButton is not, id is
    // R.id.closeButton when the block is left, and the message names it.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.instructionsContainer;
      LinearLayout instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a LinearLayout, matching the type getRoot
      // returns.
      return new FragmentJallaVoInstructionBinding((LinearLayout) rootView, titleText, instructionsContainer, closeButton);
    }
    // Reached only through a break. The success path returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
