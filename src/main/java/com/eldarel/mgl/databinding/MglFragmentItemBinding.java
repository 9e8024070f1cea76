/*
 * Gives typed access to the offer list of one category, its swipe-to-refresh wrapper, the
 * empty-state text and the not-found text. The path is inflate, then bind, or bind alone on an
 * existing tree. bind requires all four views and throws as soon as one is missing.
 */
package com.eldarel.mgl.databinding;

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
 * Binds mgl_fragment_item: one category's offers, with its empty and not-found notes.
 */
public final class MglFragmentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvItemFranchisee;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * Held as a TextView, so the layout's element with this id must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView lytNotFound;

  /**
   * Only bind calls this, after null-checking every view it passes.
   */
  private MglFragmentItemBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvItemFranchisee, @NonNull TextView tvEmptyState, @NonNull TextView lytNotFound) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvItemFranchisee = rvItemFranchisee;
    this.tvEmptyState = tvEmptyState;
    this.lytNotFound = lytNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MglFragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MglFragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done below, and only when
    // requested.
    View root = inflater.inflate(R.layout.mgl_fragment_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MglFragmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so the break leaves id naming the first view not
    // found. The check order is swipeRefresh, rvItemFranchisee, tvEmptyState, then lytNotFound, so
    // with the last two both missing, tvEmptyState is reported.
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvItemFranchisee;
      RecyclerView rvItemFranchisee = ViewBindings.findChildViewById(rootView, id);
      if (rvItemFranchisee == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.lytNotFound;
      TextView lytNotFound = ViewBindings.findChildViewById(rootView, id);
      if (lytNotFound == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; otherwise it throws
      // ClassCastException.
      return new MglFragmentItemBinding((FrameLayout) rootView, swipeRefresh, rvItemFranchisee, tvEmptyState, lytNotFound);
    }
    // The resource name, ending in id/ and the entry, makes the exception name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
