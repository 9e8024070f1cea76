/*
 * Gives typed access to the lead-history list of one status, its swipe-to-refresh wrapper and the
 * views of its empty state: a layout, an image and two captions. Instances come from inflate,
 * which passes the new tree to bind, or from bind called directly on an existing tree. All six
 * views are required, and bind throws on the first one it cannot find.
 */
package com.eldarel.mgl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds mgl_fragment_list_history_sales: the leads of one status, or the empty note.
 */
public final class MglFragmentListHistorySalesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmptyCaption;

  @NonNull
  public final TextView tvEmptySubcaption;

  /**
   * Private, so every instance comes from bind with each view already checked for null.
   */
  private MglFragmentListHistorySalesBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvHistory, @NonNull LinearLayout layoutEmpty, @NonNull ImageView imgEmpty, @NonNull TextView tvEmptyCaption, @NonNull TextView tvEmptySubcaption) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvHistory = rvHistory;
    this.layoutEmpty = layoutEmpty;
    this.imgEmpty = imgEmpty;
    this.tvEmptyCaption = tvEmptyCaption;
    this.tvEmptySubcaption = tvEmptySubcaption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MglFragmentListHistorySalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MglFragmentListHistorySalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends the root its layout params, but the root is attached only by the check
    // below.
    View root = inflater.inflate(R.layout.mgl_fragment_list_history_sales, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MglFragmentListHistorySalesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. The order
    // goes from swipeRefresh to tvEmptySubcaption; for example, with rvHistory and imgEmpty both
    // absent, rvHistory is reported.
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyCaption;
      TextView tvEmptyCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCaption == null) {
        break missingId;
      }

      id = R.id.tvEmptySubcaption;
      TextView tvEmptySubcaption = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubcaption == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout, or this cast throws ClassCastException.
      return new MglFragmentListHistorySalesBinding((FrameLayout) rootView, swipeRefresh, rvHistory, layoutEmpty, imgEmpty, tvEmptyCaption, tvEmptySubcaption);
    }
    // The exception carries the resource name of the missing id rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
