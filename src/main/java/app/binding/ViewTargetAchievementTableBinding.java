/*
 * Wraps the view_target_achievement_table layout, exposing its LinearLayout root, the tvTitle
 * TextView and a TableLayout. Either inflate overload inflates the layout and calls bind. bind
 * finds tvTitle, then tableLayout, and throws NullPointerException naming whichever is missing
 * first. The binding only holds references; nothing here adds rows to the table.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds view_target_achievement_table: a target achievement table: its title and the table its rows are added to.
 */
public final class ViewTargetAchievementTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The TableLayout is exposed as is, so rows added through it go straight into the inflated view
   * tree.
   */
  @NonNull
  public final TableLayout tableLayout;

  private ViewTargetAchievementTableBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTargetAchievementTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTargetAchievementTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. When attachToParent is true, the addView
    // below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_target_achievement_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTargetAchievementTableBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      return new ViewTargetAchievementTableBinding((LinearLayout) rootView, tvTitle, tableLayout);
    }
    // Runs only after a break. For example, with tvTitle present and tableLayout missing, the
    // message ends with the resource name of tableLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
