/*
 * Maps fragment_catalog_redemption to typed fields: a header with back, title, cart button and
 * count; a search field with a sort-filter button and check image; a text named lytStoreClosed; a
 * shimmer-wrapped balance list; a tab strip with an extra button; a second shimmer; an empty-state
 * text; a ViewPager2; and a FrameLayout. inflate builds the tree, and bind resolves all eighteen
 * ids under the root in declaration order before the private constructor stores them. Fields are
 * final, so one binding always points at one tree, and inflating again yields a new binding.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_catalog_redemption: btnBack, tvTitle, btnCart, tvCartCount, etSearch, btnSortFilter, ivFilterCheck, lytStoreClosed, fBalance, rvBalance, lytTab, tabLayout, lTabMore, bTabMore, shimmerLayout, tvEmptyState, viewPager, fragmentSearch.
 */
public final class FragmentCatalogRedemptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both header buttons are MaterialButton; the count beside the cart is a separate TextView with
   * its own id.
   */
  @NonNull
  public final MaterialButton btnCart;

  @NonNull
  public final TextView tvCartCount;

  /**
   * An EditText; typed text reaches callers through listeners set on this field, such as a
   * TextWatcher.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final MaterialButton btnSortFilter;

  @NonNull
  public final ImageView ivFilterCheck;

  /**
   * Named like a layout but typed TextView. bind checks the type, so any other class of view under
   * this id throws ClassCastException there.
   */
  @NonNull
  public final TextView lytStoreClosed;

  /**
   * ShimmerLayout from io.supercharge.shimmerlayout runs its shine over its children only between
   * startShimmerAnimation and stopShimmerAnimation calls on this view.
   */
  @NonNull
  public final ShimmerLayout fBalance;

  /**
   * A RecyclerView shows no rows until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView rvBalance;

  @NonNull
  public final LinearLayout lytTab;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as a plain View, so bind accepts any widget under this id, and callers reach only View
   * methods without a cast.
   */
  @NonNull
  public final View lTabMore;

  @NonNull
  public final MaterialButton bTabMore;

  /**
   * Separate from fBalance; each ShimmerLayout's animation is started and stopped on its own view.
   */
  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final TextView tvEmptyState;

  /**
   * ViewPager2 takes its pages from a RecyclerView.Adapter. tabLayout follows those pages only
   * when the two are linked, as TabLayoutMediator does.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only the FrameLayout is bound; anything put into it later is not reachable through this
   * binding.
   */
  @NonNull
  public final FrameLayout fragmentSearch;

  /**
   * bind passes the views positionally in this order, so adding or moving a view means changing
   * the fields, this parameter list and the call in bind together.
   */
  private FragmentCatalogRedemptionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBack, @NonNull TextView tvTitle, @NonNull MaterialButton btnCart, @NonNull TextView tvCartCount, @NonNull EditText etSearch, @NonNull MaterialButton btnSortFilter, @NonNull ImageView ivFilterCheck, @NonNull TextView lytStoreClosed, @NonNull ShimmerLayout fBalance, @NonNull RecyclerView rvBalance, @NonNull LinearLayout lytTab, @NonNull TabLayout tabLayout, @NonNull View lTabMore, @NonNull MaterialButton bTabMore, @NonNull ShimmerLayout shimmerLayout, @NonNull TextView tvEmptyState, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentSearch) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.btnCart = btnCart;
    this.tvCartCount = tvCartCount;
    this.etSearch = etSearch;
    this.btnSortFilter = btnSortFilter;
    this.ivFilterCheck = ivFilterCheck;
    this.lytStoreClosed = lytStoreClosed;
    this.fBalance = fBalance;
    this.rvBalance = rvBalance;
    this.lytTab = lytTab;
    this.tabLayout = tabLayout;
    this.lTabMore = lTabMore;
    this.bTabMore = bTabMore;
    this.shimmerLayout = shimmerLayout;
    this.tvEmptyState = tvEmptyState;
    this.viewPager = viewPager;
    this.fragmentSearch = fragmentSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's declared width and height are dropped until the caller
    // adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogRedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives this layout's root rather than the
    // parent. The attach flag is honored by the addView below, which throws when parent is null.
    View root = inflater.inflate(R.layout.fragment_catalog_redemption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogRedemptionBinding bind(@NonNull View rootView) {
    int id;
    // Eighteen lookups run in field order, each storing its id first. The first null ends the
    // block with id naming that view, and the views after it are never searched.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnCart;
      MaterialButton btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.tvCartCount;
      TextView tvCartCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartCount == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btnSortFilter;
      MaterialButton btnSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter == null) {
        break missingId;
      }

      id = R.id.ivFilterCheck;
      ImageView ivFilterCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCheck == null) {
        break missingId;
      }

      id = R.id.lytStoreClosed;
      TextView lytStoreClosed = ViewBindings.findChildViewById(rootView, id);
      if (lytStoreClosed == null) {
        break missingId;
      }

      id = R.id.fBalance;
      ShimmerLayout fBalance = ViewBindings.findChildViewById(rootView, id);
      if (fBalance == null) {
        break missingId;
      }

      id = R.id.rvBalance;
      RecyclerView rvBalance = ViewBindings.findChildViewById(rootView, id);
      if (rvBalance == null) {
        break missingId;
      }

      id = R.id.lytTab;
      LinearLayout lytTab = ViewBindings.findChildViewById(rootView, id);
      if (lytTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.lTabMore;
      // With View as the target type no cast can fail here; only an absent id stops this step.
      View lTabMore = ViewBindings.findChildViewById(rootView, id);
      if (lTabMore == null) {
        break missingId;
      }

      id = R.id.bTabMore;
      MaterialButton bTabMore = ViewBindings.findChildViewById(rootView, id);
      if (bTabMore == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.fragmentSearch;
      FrameLayout fragmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearch == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout.
      return new FragmentCatalogRedemptionBinding((LinearLayout) rootView, btnBack, tvTitle, btnCart, tvCartCount, etSearch, btnSortFilter, ivFilterCheck, lytStoreClosed, fBalance, rvBalance, lytTab, tabLayout, lTabMore, bTabMore, shimmerLayout, tvEmptyState, viewPager, fragmentSearch);
    }
    // For example, a layout without viewPager passes sixteen lookups and reaches here with a
    // message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
