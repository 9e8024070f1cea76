/*
 * Wraps the view tree of the fragment_thank_you layout. inflate builds the tree and hands its root
 * to bind, which looks up the two required children by id and stores them, with the root, in final
 * fields. Callers then read the views from those fields instead of searching the tree again.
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
 * Binds fragment_thank_you: a survey's thank-you: the submitted section and its date.
 */
public final class FragmentThankYouBinding implements ViewBinding {
  /**
   * The tree's top-level view, cast from the View passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytSubmitted;

  @NonNull
  public final TextView tvDate;

  private FragmentThankYouBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout lytSubmitted, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.lytSubmitted = lytSubmitted;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without attaching it, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThankYouBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.lytSubmitted;
      LinearLayout lytSubmitted = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitted == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new FragmentThankYouBinding((LinearLayout) rootView, lytSubmitted, tvDate);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
