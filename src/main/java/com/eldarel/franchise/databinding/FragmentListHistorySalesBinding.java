/*
 * Gives typed access to the sales-history list of one status, its swipe-to-refresh wrapper and the
 * views of its empty state: caption, image, subcaption and their layout. The callers' path is
 * inflate, then bind, or bind alone on an already-inflated tree. All six views are required, and
 * binding stops at the first one that cannot be found.
 */
package com.eldarel.franchise.databinding;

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
 * Binds fragment_list_history_sales: the sales of one status, or the empty note.
 */
public final class FragmentListHistorySalesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyCaption;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptySubcaption;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentListHistorySalesBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyCaption, @NonNull ImageView emptyImage, @NonNull TextView emptySubcaption, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyCaption = emptyCaption;
    this.emptyImage = emptyImage;
    this.emptySubcaption = emptySubcaption;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListHistorySalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListHistorySalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the root's layout params from the parent without attaching yet; attachment happens
    // only below and only when asked.
    View root = inflater.inflate(R.layout.fragment_list_history_sales, parent, false);
    // attachToParent true requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListHistorySalesBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a lookup returns null and the block is left,
    // id holds that view's id. The order runs from emptyCaption to swipeRefresh, so with
    // emptyImage and recyclerView both absent, emptyImage is the one reported.
    missingId: {
      id = R.id.emptyCaption;
      TextView emptyCaption = ViewBindings.findChildViewById(rootView, id);
      if (emptyCaption == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptySubcaption;
      TextView emptySubcaption = ViewBindings.findChildViewById(rootView, id);
      if (emptySubcaption == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException.
      return new FragmentListHistorySalesBinding((FrameLayout) rootView, emptyCaption, emptyImage, emptySubcaption, emptyView, recyclerView, swipeRefresh);
    }
    // The numeric id becomes its resource name, ending in id/ and the entry name, so the exception
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
