/*
 * Turns the redeem section layout, rooted at a LinearLayout, into ten final typed fields. Callers
 * inflate through either overload, which hand the root to bind, or call bind on a tree they
 * already have. bind resolves every id in order and constructs the object only when all ten are
 * present. Otherwise it throws a NullPointerException naming the first missing id. Some fields
 * have library view types: MaterialButton, ShimmerLayout and the ConstraintLayout Group.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds layout_redeem: rvRedeem, bSeeAll, lytContent, shimmer, tvTitle, tvSubtitle, groupSingle, tvItemName, ivItem, tvPrice.
 */
public final class LayoutRedeemBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRedeem;

  @NonNull
  public final MaterialButton bSeeAll;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final ShimmerLayout shimmer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final Group groupSingle;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so a binding always comes from bind with every view already found.
   */
  private LayoutRedeemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRedeem, @NonNull MaterialButton bSeeAll, @NonNull LinearLayout lytContent, @NonNull ShimmerLayout shimmer, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull Group groupSingle, @NonNull TextView tvItemName, @NonNull ImageView ivItem, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.rvRedeem = rvRedeem;
    this.bSeeAll = bSeeAll;
    this.lytContent = lytContent;
    this.shimmer = shimmer;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.groupSingle = groupSingle;
    this.tvItemName = tvItemName;
    this.ivItem = ivItem;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is this layout's root, which
    // bind needs. Attaching happens explicitly below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRedeemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves it naming the view that was not
    // found. The search covers the root's descendants but not the root itself.
    missingId: {
      id = R.id.rvRedeem;
      RecyclerView rvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (rvRedeem == null) {
        break missingId;
      }

      id = R.id.bSeeAll;
      // Typed as MaterialButton. The layout must use that class for this id, or the assignment
      // throws ClassCastException.
      MaterialButton bSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (bSeeAll == null) {
        break missingId;
      }

      id = R.id.lytContent;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The shimmer view type comes from the io.supercharge shimmerlayout library. A plain layout
      // under this id would fail the cast here.
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.groupSingle;
      // A ConstraintLayout Group is a View subclass that has an id in the hierarchy, so it is
      // found like any other child even though it draws nothing.
      Group groupSingle = ViewBindings.findChildViewById(rootView, id);
      if (groupSingle == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new LayoutRedeemBinding((LinearLayout) rootView, rvRedeem, bSeeAll, lytContent, shimmer, tvTitle, tvSubtitle, groupSingle, tvItemName, ivItem, tvPrice);
    }
    // Reached only through a break. The failing id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
