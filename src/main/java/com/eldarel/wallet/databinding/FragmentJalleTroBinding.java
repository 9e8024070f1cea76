/*
 * Wraps the inflated fragment_perk_detail layout: a LinearLayout root and eleven child views
 * exposed as final fields, among them a Toolbar, a TabLayout and a ViewPager. The inflate
 * overloads delegate to bind, which resolves the ids in a fixed order from toolbar to bContinue.
 * It either builds the binding or throws, naming the first id not found. Nothing here connects the
 * tabs to the pager or sets listeners; callers do that through the fields.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_perk_detail: a perk's detail: toolbar with back and share, image, program, expiry, level note, tabs, pages and continue.
 */
public final class FragmentJalleTroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView perksIcon;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView tvExpiredDate;

  @NonNull
  public final TextView tvLevelInfo;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as plain View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final Button bContinue;

  /**
   * Reachable only from bind, which passes views already found to be non-null; the fields are
   * final, so a binding points at the same views for its whole life.
   */
  private FragmentJalleTroBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView backButton, @NonNull ImageView ivShare, @NonNull ImageView perksIcon, @NonNull TextView programName, @NonNull TextView tvExpiredDate, @NonNull TextView tvLevelInfo, @NonNull TabLayout tabLayout, @NonNull View dividerLine, @NonNull ViewPager viewPager, @NonNull Button bContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.ivShare = ivShare;
    this.perksIcon = perksIcon;
    this.programName = programName;
    this.tvExpiredDate = tvExpiredDate;
    this.tvLevelInfo = tvLevelInfo;
    this.tabLayout = tabLayout;
    this.dividerLine = dividerLine;
    this.viewPager = viewPager;
    this.bContinue = bContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJalleTroBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root's layout parameters to whoever
    // later adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJalleTroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the inflated root and not the parent;
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_perk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJalleTroBinding bind(@NonNull View rootView) {
    // Written before each search so that, on a break, it identifies the view whose lookup just
    // returned null.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Each search runs below the root rather than on the root itself; a view of the wrong class
      // fails at this assignment with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.perksIcon;
      ImageView perksIcon = ViewBindings.findChildViewById(rootView, id);
      if (perksIcon == null) {
        break missingId;
      }

      id = R.id.programName;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.tvExpiredDate;
      TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredDate == null) {
        break missingId;
      }

      id = R.id.tvLevelInfo;
      TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // Accepted as any View, so no type mismatch can arise at this step.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bContinue;
      Button bContinue = ViewBindings.findChildViewById(rootView, id);
      if (bContinue == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout; this cast is not checked until it
      // runs.
      return new FragmentJalleTroBinding((LinearLayout) rootView, toolbar, backButton, ivShare, perksIcon, programName, tvExpiredDate, tvLevelInfo, tabLayout, dividerLine, viewPager, bContinue);
    }
    // Resolves the stored id to its resource name for the error text; for example, a layout
    // lacking viewPager, with tabLayout and dividerLine present, fails with a message ending in
    // id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
