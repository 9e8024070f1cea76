/*
 * Binds a perk history row's title, description and status texts as typed fields over a
 * LinearLayout tree. inflate builds row_item_history_perks and passes it to bind; bind can also be
 * called on a row that already exists. bind finds title, description and status in order and
 * throws with the first missing view's resource name. A returned binding has all three fields set
 * for good.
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
 * Binds row_item_history_perks: one submission of a perk: date, description and status.
 */
public final class RowItemHistoryPerksBinding implements ViewBinding {
  /**
   * The row's top view; bind's cast throws ClassCastException for any other root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView status;

  private RowItemHistoryPerksBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull TextView status) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemHistoryPerksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false; the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemHistoryPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated row is returned instead of parent; parent supplies only
    // layout params, and the row is attached below when asked.
    View root = inflater.inflate(R.layout.row_item_history_perks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemHistoryPerksBinding bind(@NonNull View rootView) {
    int id;
    // Each search sets id first; title is searched first, so a row missing everything reports
    // title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new RowItemHistoryPerksBinding((LinearLayout) rootView, title, description, status);
    }
    // After a break id names the missing view, e.g. R.id.status when title and description exist;
    // getResourceName gives its package:id/status form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
