/*
 * Wraps a fragment_success_add_card layout whose root is a LinearLayout, and holds three text
 * views: textContent, textTimer and textTitle. The inflate overloads inflate the layout and pass
 * its root to bind. bind finds the three views by id in alphabetical order and builds the binding
 * through the private constructor, or throws naming the first one missing.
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
 * Typed view references for fragment_success_add_card, the card-added screen: textTitle,
 * textContent and the textTimer countdown.
 */
public final class FragmentSuccessAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTimer;

  @NonNull
  public final TextView textTitle;

  /**
   * All three text arguments share one type, so swapping them compiles yet binds the wrong view to
   * a field.
   */
  private FragmentSuccessAddCardBinding(@NonNull LinearLayout rootView, @NonNull TextView textContent, @NonNull TextView textTimer, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textContent = textContent;
    this.textTimer = textTimer;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A true attachToParent then adds the root to parent, so parent must be
    // non-null on that path.
    View root = inflater.inflate(R.layout.fragment_success_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessAddCardBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // If textContent is present but textTimer is not, the break leaves id as R.id.textTimer and
      // the message names it.
      id = R.id.textTimer;
      TextView textTimer = ViewBindings.findChildViewById(rootView, id);
      if (textTimer == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentSuccessAddCardBinding((LinearLayout) rootView, textContent, textTimer, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
