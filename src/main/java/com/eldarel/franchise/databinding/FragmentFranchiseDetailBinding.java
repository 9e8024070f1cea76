/*
 * Holds typed references to the views of fragment_franchise_detail, so callers do not look views
 * up themselves. inflate creates the layout and passes its root to bind. bind looks up each
 * required view by id under that root and stops at the first one it cannot find. A binding is
 * built only once every view has been found; otherwise bind throws a NullPointerException naming
 * the missing id. coordinatorLayout is the root itself, cast, so it and getRoot return the same
 * view.
 */
package com.eldarel.franchise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_franchise_detail: the sell-items program: store header, search, categories and their pages.
 */
public final class FragmentFranchiseDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSell;

  @NonNull
  public final Button btnShare;

  /**
   * Typed as TextView, not Button, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnSortFilter;

  @NonNull
  public final Button btnStatistic;

  @NonNull
  public final LinearLayout containerHeader;

  /**
   * Not looked up by id: bind casts the root and passes it here as well as to rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fragmentSearch;

  @NonNull
  public final ImageView ivFilterCheck;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final CollapsingToolbarLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSeller;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentFranchiseDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull Button btnSell, @NonNull Button btnShare, @NonNull TextView btnSortFilter, @NonNull Button btnStatistic, @NonNull LinearLayout containerHeader, @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText etSearch, @NonNull FrameLayout fragmentSearch, @NonNull ImageView ivFilterCheck, @NonNull ImageView ivStore, @NonNull LinearLayout layoutSearch, @NonNull CollapsingToolbarLayout layoutToolbar, @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvSeller, @NonNull TextView tvStoreName, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSell = btnSell;
    this.btnShare = btnShare;
    this.btnSortFilter = btnSortFilter;
    this.btnStatistic = btnStatistic;
    this.containerHeader = containerHeader;
    this.coordinatorLayout = coordinatorLayout;
    this.etSearch = etSearch;
    this.fragmentSearch = fragmentSearch;
    this.ivFilterCheck = ivFilterCheck;
    this.ivStore = ivStore;
    this.layoutSearch = layoutSearch;
    this.layoutToolbar = layoutToolbar;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvSeller = tvSeller;
    this.tvStoreName = tvStoreName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFranchiseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflated root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFranchiseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below. This way bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_franchise_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFranchiseDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was missing, for the
    // error message.
    int id;
    // A labeled block: any break jumps past the return to the throw at the end.
    missingId: {
      id = R.id.appBarLayout;
      // Searches only below the root. The order of these lookups decides which id the error names
      // when several views are missing.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSell;
      Button btnSell = ViewBindings.findChildViewById(rootView, id);
      if (btnSell == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSortFilter;
      TextView btnSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter == null) {
        break missingId;
      }

      id = R.id.btnStatistic;
      Button btnStatistic = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistic == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragmentSearch;
      FrameLayout fragmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearch == null) {
        break missingId;
      }

      id = R.id.ivFilterCheck;
      ImageView ivFilterCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterCheck == null) {
        break missingId;
      }

      id = R.id.ivStore;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      CollapsingToolbarLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSeller;
      TextView tvSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvSeller == null) {
        break missingId;
      }

      id = R.id.tvStoreName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root needs no lookup. A root that is not a CoordinatorLayout throws ClassCastException
      // here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // rootView and coordinatorLayout receive the same object.
      return new FragmentFranchiseDetailBinding((CoordinatorLayout) rootView, appBarLayout, btnSell, btnShare, btnSortFilter, btnStatistic, containerHeader, coordinatorLayout, etSearch, fragmentSearch, ivFilterCheck, ivStore, layoutSearch, layoutToolbar, progressBar, tabLayout, toolbar, tvSeller, tvStoreName, viewPager);
    }
    // getResourceName turns the saved numeric id into a name of the form package:id/entry, such as
    // one ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once, so a layout lacking any bound view never produces a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
