/*
 * Wraps the inflated question layout and holds references to its title, image RecyclerView and
 * error text. Inflation passes through the three-argument inflate into bind, which checks the ids
 * in the order title, recycler_view, error_text. bind stops at the first id that is absent and
 * throws NullPointerException with that id's resource name. The root must be a LinearLayout; bind
 * casts it, and a root of another type fails with ClassCastException.
 */
package app.binding;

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
 * Typed view references for multi_image_question: title, image list and error line. All are required.
 */
public final class MultiImageQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView errorText;

  private MultiImageQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull RecyclerView recyclerView, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImageQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into LayoutParams; whoever
    // adds the view to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiImageQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.multi_image_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiImageQuestionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.title;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the declared type, so a view with this id but of another class fails with
      // ClassCastException.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new MultiImageQuestionBinding((LinearLayout) rootView, title, recyclerView, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
