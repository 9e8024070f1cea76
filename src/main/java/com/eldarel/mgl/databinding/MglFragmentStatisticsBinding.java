/*
 * Gives typed access to the statistics screen of the lead program: a back button, a loading
 * indicator, a summary table, a description and the tab strip with its pager. Callers use inflate,
 * which hands the new tree to bind, or bind on a tree already inflated. Each of the six views must
 * exist, and bind throws as soon as one is missing.
 */
package com.eldarel.mgl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds mgl_fragment_statistics: the leads statistics: the summary table and the pending/approved/rejected tabs.
 */
public final class MglFragmentStatisticsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, unlike the list screens, whose roots are FrameLayouts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * ContentLoadingProgressBar delays its show and hide calls to avoid a brief flash when loading
   * ends quickly.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final TableLayout tableSummary;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only through bind, which has checked every view for null.
   */
  private MglFragmentStatisticsBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull ContentLoadingProgressBar loadingView, @NonNull TableLayout tableSummary, @NonNull TabLayout tabLayout, @NonNull TextView tvDescription, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.loadingView = loadingView;
    this.tableSummary = tableSummary;
    this.tabLayout = tabLayout;
    this.tvDescription = tvDescription;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MglFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MglFragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params, while attachment waits for the check below.
    View root = inflater.inflate(R.layout.mgl_fragment_statistics, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MglFragmentStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the missing view's id. The lookups
    // run from btnBack to viewPager, so a layout missing both tabLayout and viewPager reports
    // tabLayout.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ContentLoadingProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tableSummary;
      TableLayout tableSummary = ViewBindings.findChildViewById(rootView, id);
      if (tableSummary == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout, or this cast throws ClassCastException.
      return new MglFragmentStatisticsBinding((LinearLayout) rootView, btnBack, loadingView, tableSummary, tabLayout, tvDescription, viewPager);
    }
    // Names the missing view by its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
