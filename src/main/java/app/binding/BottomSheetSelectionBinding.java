/*
 * Inflates or wraps the bottom_sheet_selection layout and verifies its close icon, list and two
 * title texts before exposing them. bind looks up btnClose, rvSelections, tvSubTitle and tvTitle
 * in that order and throws at the first absent one with its resource name. Both inflate overloads
 * return through bind, and getRoot returns the LinearLayout root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for bottom_sheet_selection, the list picker sheet: btnClose, tvTitle,
 * tvSubTitle and the rvSelections list.
 */
public final class BottomSheetSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * A RecyclerView, so it shows no items until the caller gives it an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvSelections;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull RecyclerView rvSelections, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvSelections = rvSelections;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params; attachToParent true needs a non-null parent
    // for addView below.
    View root = inflater.inflate(R.layout.bottom_sheet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvSelections;
      RecyclerView rvSelections = ViewBindings.findChildViewById(rootView, id);
      if (rvSelections == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four views were found; a root other than LinearLayout fails this cast.
      return new BottomSheetSelectionBinding((LinearLayout) rootView, btnClose, rvSelections, tvSubTitle, tvTitle);
    }
    // The id left by the break becomes a resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
