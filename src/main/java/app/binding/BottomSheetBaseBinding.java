/*
 * Gives typed access to the shared bottom sheet frame's views. inflate builds the layout and
 * passes its root to bind. bind looks up viewDrag, tvTitle, lineGrey and layoutContainer in that
 * order and throws a NullPointerException naming the first one missing. The LinearLayout root
 * returned by getRoot holds them all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds bottom_sheet_base: the shared bottom sheet frame: drag handle, title, grey line and the container the content layout goes into.
 */
public final class BottomSheetBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, as is lineGrey, so callers get only View methods on them.
   */
  @NonNull
  public final View viewDrag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View lineGrey;

  @NonNull
  public final FrameLayout layoutContainer;

  private BottomSheetBaseBinding(@NonNull LinearLayout rootView, @NonNull View viewDrag, @NonNull TextView tvTitle, @NonNull View lineGrey, @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.viewDrag = viewDrag;
    this.tvTitle = tvTitle;
    this.lineGrey = lineGrey;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached by the inflater.
    // Attaching happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBaseBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.viewDrag;
      View viewDrag = ViewBindings.findChildViewById(rootView, id);
      if (viewDrag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.lineGrey;
      View lineGrey = ViewBindings.findChildViewById(rootView, id);
      if (lineGrey == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a LinearLayout for this cast.
      return new BottomSheetBaseBinding((LinearLayout) rootView, viewDrag, tvTitle, lineGrey, layoutContainer);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
