package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.eldarel.wallet.common.widget.CounterButton;
import com.eldarel.wallet.common.widget.SquareConstraintLayout;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Holds the views of the product detail screen, each resolved once in bind. Every field is final
 * and non-null, so callers read views directly without null checks. A view that may be absent from
 * the layout cannot be added here without changing the rule in bind that every lookup must
 * succeed.
 */
public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView bBack;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final MaterialButton btAddCart;

  @NonNull
  public final MaterialButton btBuyNow;

  @NonNull
  public final AppCompatImageView btnCart;

  @NonNull
  public final ChipGroup chipSelection;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CounterButton counterButton;

  @NonNull
  public final Group gTotal;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final ConstraintLayout lytBottom;

  @NonNull
  public final View lytImageTab;

  @NonNull
  public final ConstraintLayout lytOverview;

  @NonNull
  public final ConstraintLayout lytQty;

  @NonNull
  public final ConstraintLayout lytSelectVariant;

  @NonNull
  public final ConstraintLayout lytStoreAcceptence;

  @NonNull
  public final ConstraintLayout lytTitle;

  @NonNull
  public final ConstraintLayout lytTnc;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView rvStoreNear;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SquareConstraintLayout squareConstraintLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvBuylimit;

  @NonNull
  public final TextView tvCartCount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelCantRedeemItem;

  @NonNull
  public final TextView tvLabelStoreAcceptence;

  @NonNull
  public final TextView tvLabelTnc;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvSeeAllOverview;

  @NonNull
  public final TextView tvSeeAllTnc;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvStoreNearSeeAll;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvVariantTitle;

  @NonNull
  public final TextView tvWarningContent;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final WebView webDescription;

  @NonNull
  public final WebView wvTnc;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has found
   * its view. The argument order must match the call in bind exactly. There are nine
   * ConstraintLayout and eighteen TextView parameters, so swapping two of the same type still
   * compiles and binds the wrong view to a field.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView bBack,
      @NonNull Barrier barrier3, @NonNull MaterialButton btAddCart,
      @NonNull MaterialButton btBuyNow, @NonNull AppCompatImageView btnCart,
      @NonNull ChipGroup chipSelection, @NonNull ConstraintLayout clToolbar,
      @NonNull CollapsingToolbarLayout collapsingToolBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CounterButton counterButton,
      @NonNull Group gTotal, @NonNull LinearLayout llWarning, @NonNull ConstraintLayout lytBottom,
      @NonNull View lytImageTab, @NonNull ConstraintLayout lytOverview,
      @NonNull ConstraintLayout lytQty, @NonNull ConstraintLayout lytSelectVariant,
      @NonNull ConstraintLayout lytStoreAcceptence, @NonNull ConstraintLayout lytTitle,
      @NonNull ConstraintLayout lytTnc, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RecyclerView rvStoreNear, @NonNull NestedScrollView scroll,
      @NonNull SquareConstraintLayout squareConstraintLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvBuylimit, @NonNull TextView tvCartCount,
      @NonNull TextView tvLabel, @NonNull TextView tvLabelCantRedeemItem,
      @NonNull TextView tvLabelStoreAcceptence, @NonNull TextView tvLabelTnc,
      @NonNull TextView tvLabelTotal, @NonNull TextView tvPrice, @NonNull TextView tvQuantity,
      @NonNull TextView tvSeeAllOverview, @NonNull TextView tvSeeAllTnc,
      @NonNull TextView tvStock, @NonNull TextView tvStoreNearSeeAll, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvVariantTitle,
      @NonNull TextView tvWarningContent, @NonNull ViewPager2 viewPager,
      @NonNull WebView webDescription, @NonNull WebView wvTnc) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bBack = bBack;
    this.barrier3 = barrier3;
    this.btAddCart = btAddCart;
    this.btBuyNow = btBuyNow;
    this.btnCart = btnCart;
    this.chipSelection = chipSelection;
    this.clToolbar = clToolbar;
    this.collapsingToolBar = collapsingToolBar;
    this.coordinatorLayout = coordinatorLayout;
    this.counterButton = counterButton;
    this.gTotal = gTotal;
    this.llWarning = llWarning;
    this.lytBottom = lytBottom;
    this.lytImageTab = lytImageTab;
    this.lytOverview = lytOverview;
    this.lytQty = lytQty;
    this.lytSelectVariant = lytSelectVariant;
    this.lytStoreAcceptence = lytStoreAcceptence;
    this.lytTitle = lytTitle;
    this.lytTnc = lytTnc;
    this.progressBar = progressBar;
    this.rvStoreNear = rvStoreNear;
    this.scroll = scroll;
    this.squareConstraintLayout = squareConstraintLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvBuylimit = tvBuylimit;
    this.tvCartCount = tvCartCount;
    this.tvLabel = tvLabel;
    this.tvLabelCantRedeemItem = tvLabelCantRedeemItem;
    this.tvLabelStoreAcceptence = tvLabelStoreAcceptence;
    this.tvLabelTnc = tvLabelTnc;
    this.tvLabelTotal = tvLabelTotal;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvSeeAllOverview = tvSeeAllOverview;
    this.tvSeeAllTnc = tvSeeAllTnc;
    this.tvStock = tvStock;
    this.tvStoreNearSeeAll = tvStoreNearSeeAll;
    this.tvTitle = tvTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvVariantTitle = tvVariantTitle;
    this.tvWarningContent = tvWarningContent;
    this.viewPager = viewPager;
    this.webDescription = webDescription;
    this.wvTnc = wvTnc;
  }

  /**
   * Returns the view given to bind, cast there to ConstraintLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Finds every required child of rootView by id and stops at the first one that is missing. The
   * labeled block lets any of the 47 checks jump straight to the shared error path after it, and
   * the lookups run in field order. A view is added by giving it a field, a constructor parameter,
   * a lookup here and an argument in the final call, all at the same position.
   */
  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // Declared outside the block and set before each lookup, so after a break it still holds the
    // id of the view that was not found. If an assignment were moved below its lookup, the error
    // would name the previous view instead.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bBack;
      AppCompatImageView bBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bBack == null) {
        break missingId;
      }

      // Barrier and Group are ConstraintLayout helper views. They are found by id like any other
      // child and are just as required.
      id = R.id.barrier3;
      Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.btAddCart;
      MaterialButton btAddCart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btAddCart == null) {
        break missingId;
      }

      id = R.id.btBuyNow;
      MaterialButton btBuyNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btBuyNow == null) {
        break missingId;
      }

      id = R.id.btnCart;
      AppCompatImageView btnCart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.chipSelection;
      ChipGroup chipSelection = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipSelection == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolBar;
      CollapsingToolbarLayout collapsingToolBar =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout =
          (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.counterButton;
      CounterButton counterButton = (CounterButton) ViewBindings.findChildViewById(rootView, id);
      if (counterButton == null) {
        break missingId;
      }

      id = R.id.gTotal;
      Group gTotal = (Group) ViewBindings.findChildViewById(rootView, id);
      if (gTotal == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.lytBottom;
      ConstraintLayout lytBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytBottom == null) {
        break missingId;
      }

      id = R.id.lytImageTab;
      // Taken as plain View with no cast, so the layout may use any view type under this id.
      View lytImageTab = ViewBindings.findChildViewById(rootView, id);
      if (lytImageTab == null) {
        break missingId;
      }

      id = R.id.lytOverview;
      ConstraintLayout lytOverview = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytOverview == null) {
        break missingId;
      }

      id = R.id.lytQty;
      ConstraintLayout lytQty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytQty == null) {
        break missingId;
      }

      id = R.id.lytSelectVariant;
      ConstraintLayout lytSelectVariant =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytSelectVariant == null) {
        break missingId;
      }

      id = R.id.lytStoreAcceptence;
      ConstraintLayout lytStoreAcceptence =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytStoreAcceptence == null) {
        break missingId;
      }

      id = R.id.lytTitle;
      ConstraintLayout lytTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.lytTnc;
      ConstraintLayout lytTnc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytTnc == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar =
          (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvStoreNear;
      RecyclerView rvStoreNear = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStoreNear == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.squareConstraintLayout;
      SquareConstraintLayout squareConstraintLayout =
          (SquareConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (squareConstraintLayout == null) {
        break missingId;
      }

      // This id comes from the payments library's R class rather than the app's. The toolbar in
      // this layout has to carry the id declared there, or the lookup returns null and bind
      // throws.
      id = com.stripe.android.payments.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvBuylimit;
      TextView tvBuylimit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuylimit == null) {
        break missingId;
      }

      id = R.id.tvCartCount;
      TextView tvCartCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCartCount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelCantRedeemItem;
      TextView tvLabelCantRedeemItem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCantRedeemItem == null) {
        break missingId;
      }

      id = R.id.tvLabelStoreAcceptence;
      TextView tvLabelStoreAcceptence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStoreAcceptence == null) {
        break missingId;
      }

      id = R.id.tvLabelTnc;
      TextView tvLabelTnc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTnc == null) {
        break missingId;
      }

      id = R.id.tvLabelTotal;
      TextView tvLabelTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTotal == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSeeAllOverview;
      TextView tvSeeAllOverview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllOverview == null) {
        break missingId;
      }

      id = R.id.tvSeeAllTnc;
      TextView tvSeeAllTnc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllTnc == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvStoreNearSeeAll;
      TextView tvStoreNearSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStoreNearSeeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvVariantTitle;
      TextView tvVariantTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVariantTitle == null) {
        break missingId;
      }

      id = R.id.tvWarningContent;
      TextView tvWarningContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWarningContent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.webDescription;
      WebView webDescription = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.wvTnc;
      WebView wvTnc = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (wvTnc == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all children were found. A root of another
      // type passes every lookup and then fails here with ClassCastException, not with the
      // missing-view error.
      return new ProductDetailBinding((ConstraintLayout) rootView, appBarLayout, bBack, barrier3,
          btAddCart, btBuyNow, btnCart, chipSelection, clToolbar, collapsingToolBar,
          coordinatorLayout, counterButton, gTotal, llWarning, lytBottom, lytImageTab, lytOverview,
          lytQty, lytSelectVariant, lytStoreAcceptence, lytTitle, lytTnc, progressBar,
          rvStoreNear, scroll, squareConstraintLayout, toolbar, toolbarTitle, tvBuylimit,
          tvCartCount, tvLabel, tvLabelCantRedeemItem, tvLabelStoreAcceptence, tvLabelTnc,
          tvLabelTotal, tvPrice, tvQuantity, tvSeeAllOverview, tvSeeAllTnc, tvStock,
          tvStoreNearSeeAll, tvTitle, tvTotalPrice, tvVariantTitle, tvWarningContent, viewPager,
          webDescription, wvTnc);
    }
    // Turns the numeric id left by the failed lookup into its resource name in package:type/entry
    // form, so the message says which view is missing rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in lookup order. Views that would fail later are not
    // checked, so a layout missing several views shows them one run at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
