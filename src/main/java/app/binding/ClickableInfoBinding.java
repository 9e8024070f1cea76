/*
 * Exposes the LinearLayout root of clickable_info, its inner layoutInfo LinearLayout and the
 * tvInfo text as typed fields. Both inflate forms end in bind, which requires both children and
 * reports the first one missing by resource name.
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
 * Typed view references for clickable_info: the info row ClickableInfoView shows or hides and its
 * clickable text.
 */
public final class ClickableInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root, not the root itself. findChildViewById searches the root's children, so
   * the layout must give this id to a child view.
   */
  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final TextView tvInfo;

  private ClickableInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutInfo,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.layoutInfo = layoutInfo;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClickableInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClickableInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the optional attach happens below, so bind always sees the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.clickable_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableInfoBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // layoutInfo is checked first; if it is missing, tvInfo is not searched.
    missingId: {
      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ClickableInfoBinding((LinearLayout) rootView, layoutInfo, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
