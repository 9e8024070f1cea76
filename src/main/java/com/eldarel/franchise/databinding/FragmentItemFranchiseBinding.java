/*
 * Gives typed access to the list, the swipe-to-refresh wrapper and the empty-state text of the
 * franchise-item screen. Callers either call inflate, which builds the view tree and passes it to
 * bind, or call bind on a tree that is already inflated. bind looks up each view by id and throws
 * as soon as one is absent.
 */
package com.eldarel.franchise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_item_franchise: the items of one franchise category, or the empty note.
 */
public final class FragmentItemFranchiseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmptyState;

  private FragmentItemFranchiseBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listItem, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.listItem = listItem;
    this.swipeRefresh = swipeRefresh;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemFranchiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemFranchiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it. Attaching
    // is left false here and done below only on request, so the view is never added to a parent
    // twice.
    View root = inflater.inflate(R.layout.fragment_item_franchise, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemFranchiseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // naming the first view not found. For example, if both listItem and swipeRefresh are absent,
    // listItem is the one reported.
    missingId: {
      id = R.id.listItem;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentItemFranchiseBinding((FrameLayout) rootView, listItem, swipeRefresh, tvEmptyState);
    }
    // Turns the numeric id into its resource name, ending in id/ and the entry, so the error names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
