/*
 * Wraps the item redeem detail layout: a collapsing app bar with a pager and toolbar controls, a
 * scrolling body with name, price, stock, variant chips, a web-view description and a warning
 * block, and a bottom bar with amount input, quantity counter, total and two purchase buttons.
 * Both inflate overloads create the tree from fragment_item_redeem_detail and delegate to bind.
 * bind resolves thirty child IDs one by one and constructs the binding only when every lookup
 * succeeds. Since the constructor is private, each instance holds thirty-one non-null views
 * including the CoordinatorLayout root.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.catalog.R;
import com.eldarel.wallet.common.widget.CounterButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds fragment_item_redeem_detail: appBarLayout, collapsingToolbar, squareConstraintLayout, viewPager, toolbarContainer, backButton, toolbarTitle, cartButton, cartCountText, scroll, progressBar, itemNameText, tvItemPrice, tvStockWeight, lytSelectVariant, tvVariantTitle, chipSelection, lytDesc, webDescription, llWarning, lytBottom, amountCustomLayout, etAmountCustom, quantityLayout, quantityText, tvBuylimit, tvTotalPrice, gTotal, btAddCart, btBuyNow.
 */
public final class FragmentItemRedeemDetailBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind gets it by casting its argument to CoordinatorLayout,
   * so the layout's outermost element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed and looked up as a FrameLayout, so only FrameLayout members are reachable through this
   * field without a further cast.
   */
  @NonNull
  public final FrameLayout squareConstraintLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageButton cartButton;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * A ContentLoadingProgressBar applies a minimum delay before showing and a minimum display time
   * before hiding, so show and hide calls do not change visibility immediately.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvStockWeight;

  @NonNull
  public final LinearLayout lytSelectVariant;

  @NonNull
  public final TextView tvVariantTitle;

  @NonNull
  public final ChipGroup chipSelection;

  @NonNull
  public final LinearLayout lytDesc;

  @NonNull
  public final WebView webDescription;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ConstraintLayout lytBottom;

  @NonNull
  public final TextInputLayout amountCustomLayout;

  @NonNull
  public final TextInputEditText etAmountCustom;

  @NonNull
  public final LinearLayout quantityLayout;

  /**
   * Typed as the app's CounterButton widget rather than a TextView; bind fails at the assignment
   * if the view under this ID is of another class.
   */
  @NonNull
  public final CounterButton quantityText;

  @NonNull
  public final TextView tvBuylimit;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes the visibility
   * of the views it references, so toggling it affects all of them together.
   */
  @NonNull
  public final Group gTotal;

  @NonNull
  public final MaterialButton btAddCart;

  @NonNull
  public final MaterialButton btBuyNow;

  /**
   * Private so that only bind builds instances, after checking each argument for null. The
   * arguments must follow the field order exactly: eight are TextViews and four are LinearLayouts,
   * so swapping two same-typed arguments would still compile but bind the wrong views.
   */
  private FragmentItemRedeemDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout squareConstraintLayout, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout toolbarContainer, @NonNull ImageButton backButton, @NonNull TextView toolbarTitle, @NonNull ImageButton cartButton, @NonNull TextView cartCountText, @NonNull NestedScrollView scroll, @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView itemNameText, @NonNull TextView tvItemPrice, @NonNull TextView tvStockWeight, @NonNull LinearLayout lytSelectVariant, @NonNull TextView tvVariantTitle, @NonNull ChipGroup chipSelection, @NonNull LinearLayout lytDesc, @NonNull WebView webDescription, @NonNull LinearLayout llWarning, @NonNull ConstraintLayout lytBottom, @NonNull TextInputLayout amountCustomLayout, @NonNull TextInputEditText etAmountCustom, @NonNull LinearLayout quantityLayout, @NonNull CounterButton quantityText, @NonNull TextView tvBuylimit, @NonNull TextView tvTotalPrice, @NonNull Group gTotal, @NonNull MaterialButton btAddCart, @NonNull MaterialButton btBuyNow) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.squareConstraintLayout = squareConstraintLayout;
    this.viewPager = viewPager;
    this.toolbarContainer = toolbarContainer;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
    this.cartButton = cartButton;
    this.cartCountText = cartCountText;
    this.scroll = scroll;
    this.progressBar = progressBar;
    this.itemNameText = itemNameText;
    this.tvItemPrice = tvItemPrice;
    this.tvStockWeight = tvStockWeight;
    this.lytSelectVariant = lytSelectVariant;
    this.tvVariantTitle = tvVariantTitle;
    this.chipSelection = chipSelection;
    this.lytDesc = lytDesc;
    this.webDescription = webDescription;
    this.llWarning = llWarning;
    this.lytBottom = lytBottom;
    this.amountCustomLayout = amountCustomLayout;
    this.etAmountCustom = etAmountCustom;
    this.quantityLayout = quantityLayout;
    this.quantityText = quantityText;
    this.tvBuylimit = tvBuylimit;
    this.tvTotalPrice = tvTotalPrice;
    this.gTotal = gTotal;
    this.btAddCart = btAddCart;
    this.btBuyNow = btBuyNow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemRedeemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's own layout_ attributes have no parent layout
    // params to apply to, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemRedeemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can generate matching layout
    // params; attaching is done by addView only when asked, so a null parent with attachToParent
    // true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_item_redeem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemRedeemDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup; on a null result the break skips the constructor and
    // leaves id naming the view that was not found.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's descendants rather than the root itself and returns
      // a view with the given ID, or null if none exists.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.squareConstraintLayout;
      FrameLayout squareConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareConstraintLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.cartButton;
      ImageButton cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.cartCountText;
      TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
      if (cartCountText == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The declared variable type fixes the generic result of findChildViewById; a view of
      // another class under this ID fails with ClassCastException at this assignment instead of
      // returning null.
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvStockWeight;
      TextView tvStockWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvStockWeight == null) {
        break missingId;
      }

      id = R.id.lytSelectVariant;
      LinearLayout lytSelectVariant = ViewBindings.findChildViewById(rootView, id);
      if (lytSelectVariant == null) {
        break missingId;
      }

      id = R.id.tvVariantTitle;
      TextView tvVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantTitle == null) {
        break missingId;
      }

      id = R.id.chipSelection;
      ChipGroup chipSelection = ViewBindings.findChildViewById(rootView, id);
      if (chipSelection == null) {
        break missingId;
      }

      id = R.id.lytDesc;
      LinearLayout lytDesc = ViewBindings.findChildViewById(rootView, id);
      if (lytDesc == null) {
        break missingId;
      }

      id = R.id.webDescription;
      // Only the reference is bound here; the binding loads no content into the WebView.
      WebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.lytBottom;
      ConstraintLayout lytBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytBottom == null) {
        break missingId;
      }

      id = R.id.amountCustomLayout;
      TextInputLayout amountCustomLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountCustomLayout == null) {
        break missingId;
      }

      id = R.id.etAmountCustom;
      TextInputEditText etAmountCustom = ViewBindings.findChildViewById(rootView, id);
      if (etAmountCustom == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      LinearLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantityText;
      // As with every lookup, a missing counter stops the chain here, so the views checked after
      // it are never searched.
      CounterButton quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.tvBuylimit;
      TextView tvBuylimit = ViewBindings.findChildViewById(rootView, id);
      if (tvBuylimit == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.gTotal;
      Group gTotal = ViewBindings.findChildViewById(rootView, id);
      if (gTotal == null) {
        break missingId;
      }

      id = R.id.btAddCart;
      MaterialButton btAddCart = ViewBindings.findChildViewById(rootView, id);
      if (btAddCart == null) {
        break missingId;
      }

      id = R.id.btBuyNow;
      MaterialButton btBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btBuyNow == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned views. The root cast happens after the
      // children, so a wrong root type surfaces as a ClassCastException only once every child was
      // found.
      return new FragmentItemRedeemDetailBinding((CoordinatorLayout) rootView, appBarLayout, collapsingToolbar, squareConstraintLayout, viewPager, toolbarContainer, backButton, toolbarTitle, cartButton, cartCountText, scroll, progressBar, itemNameText, tvItemPrice, tvStockWeight, lytSelectVariant, tvVariantTitle, chipSelection, lytDesc, webDescription, llWarning, lytBottom, amountCustomLayout, etAmountCustom, quantityLayout, quantityText, tvBuylimit, tvTotalPrice, gTotal, btAddCart, btBuyNow);
    }
    // For example, if the layout lacks tvItemPrice, the first twelve lookups succeed and the
    // thirteenth breaks with id = R.id.tvItemPrice. The message then reads "Missing required view
    // with ID: " followed by a name of the form package:id/tvItemPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
