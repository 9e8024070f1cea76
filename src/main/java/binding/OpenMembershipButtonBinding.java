/*
 * Wraps an included button layout. bind checks for a single child with id button and stores it
 * behind a ViewBinding. The class only has bind, so the caller must supply an already built view
 * tree.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_button_open_membership: the included button that opens the open memberships.
 */
public final class OpenMembershipButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewBinding button;

  private OpenMembershipButtonBinding(@NonNull View rootView, @NonNull ViewBinding button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenMembershipButtonBinding bind(@NonNull View rootView) {
    int id = R.id.button;
    View button = ViewBindings.findChildViewById(rootView, id);
    if (button == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The lambda implements ViewBinding's single getRoot method, so button.getRoot() returns the
    // found view. rootView is kept uncast, so any View is accepted.
    return new OpenMembershipButtonBinding(rootView, () -> button);
  }
}
