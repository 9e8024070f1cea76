/*
 * Inflates or wraps the reason layout and exposes its one TextView as a final field. Both inflate
 * overloads end in bind, which throws if textReason is absent.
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

/**
 * Typed view references for reason: the reason text ReasonView sets.
 */
public final class ReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textReason;

  private ReasonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textReason) {
    this.rootView = rootView;
    this.textReason = textReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added by hand,
    // and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // On a break, id still holds the searched id, which names the missing view below.
    missingId: {
      id = R.id.textReason;
      TextView textReason = ViewBindings.findChildViewById(rootView, id);
      if (textReason == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout root has
      // another type.
      return new ReasonBinding((LinearLayout) rootView, textReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
