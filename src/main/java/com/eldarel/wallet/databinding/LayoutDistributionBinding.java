/*
 * Binds the distribution section: a FrameLayout root holding a ShimmerLayout for loading and a
 * ConstraintLayout of content with a channel container, its RecyclerView and a see-all button.
 * inflate builds the tree from layout_distribution and passes it to bind, which resolves the five
 * children by id and returns a binding only when all are found. The fields are public final, so
 * callers read the views straight from the binding but cannot replace them.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Typed view references for layout_distribution: the loading shimmer and the content with the
 * distribution channel list and its see-all button, as CardDistributionFragment uses them.
 */
public final class LayoutDistributionBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the view it was given to FrameLayout, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bSeeAll;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final LinearLayout llDistributionChannel;

  @NonNull
  public final RecyclerView rvDistributionChannel;

  @NonNull
  public final ShimmerLayout shimmerLayout;

  private LayoutDistributionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton bSeeAll,
      @NonNull ConstraintLayout clContent,
      @NonNull LinearLayout llDistributionChannel,
      @NonNull RecyclerView rvDistributionChannel,
      @NonNull ShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.bSeeAll = bSeeAll;
    this.clContent = clContent;
    this.llDistributionChannel = llDistributionChannel;
    this.rvDistributionChannel = rvDistributionChannel;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistributionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root, which bind needs. A true
    // attachToParent then attaches it with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistributionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // bSeeAll is checked first and shimmerLayout last, so if several views are missing the
      // message names the earliest in this order.
      id = R.id.bSeeAll;
      MaterialButton bSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (bSeeAll == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.llDistributionChannel;
      LinearLayout llDistributionChannel = ViewBindings.findChildViewById(rootView, id);
      if (llDistributionChannel == null) {
        break missingId;
      }

      id = R.id.rvDistributionChannel;
      RecyclerView rvDistributionChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvDistributionChannel == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new LayoutDistributionBinding((FrameLayout) rootView, bSeeAll, clContent, llDistributionChannel, rvDistributionChannel, shimmerLayout);
    }
    // Turns id into its full resource name so the NullPointerException says which of the five
    // views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
