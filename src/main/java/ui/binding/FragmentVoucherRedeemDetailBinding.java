/*
 * Holds the thirty-four views of the voucher redeem detail layout under a CoordinatorLayout root.
 * Among them are an AppBarLayout with a Toolbar, two ImageButtons, a NestedScrollView, a
 * ViewPager2, a ContentLoadingProgressBar, a ChipGroup, two WebViews, a RecyclerView, a
 * CounterButton, a Group and two MaterialButtons, plus layouts and text views. Both inflate
 * overloads end in bind, which checks every ID in field order. bind returns a binding only if all
 * thirty-four are found, and otherwise throws naming the first absent ID. The fields are final, so
 * the binding is fixed to one view tree for its whole life.
 */
package ui.binding;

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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.catalog.R;
import com.eldarel.wallet.common.widget.CounterButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds fragment_voucher_redeem_detail: lytAppBar, toolbar, btnBack, toolbarTitle, btnCart, tvCartBadge, scroll, scrollProduct, squareConstraintLayout, vpImages, progressBar, tvVoucherName, tvPrice, tvStock, lytSelectVariant, tvVariantTitle, chipSelection, lytOverview, webDescription, tvSeeAllOverview, lytTnc, wvTnC, tvSeeAllTnc, lytStoreAcceptence, rvStores, tvStoreNearSeeAll, llWarning, tvLabelCantRedeemItem, stepperView, tvBuylimit, tvTotalPrice, gTotal, btAddCart, btBuyNow.
 */
public final class FragmentVoucherRedeemDetailBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; bind casts the root to CoordinatorLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * AppBarLayout's scrolling behaviours depend on a CoordinatorLayout parent. bind only checks
   * that this view exists somewhere below the root, not where it sits.
   */
  @NonNull
  public final AppBarLayout lytAppBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageButton btnCart;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout scrollProduct;

  @NonNull
  public final FrameLayout squareConstraintLayout;

  /**
   * ViewPager2 shows no pages until an adapter is set on it; the binding only provides the view.
   */
  @NonNull
  public final ViewPager2 vpImages;

  /**
   * ContentLoadingProgressBar delays show and hide by minimum times, so calls to it do not change
   * what is on screen at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvVoucherName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final LinearLayout lytSelectVariant;

  @NonNull
  public final TextView tvVariantTitle;

  @NonNull
  public final ChipGroup chipSelection;

  @NonNull
  public final ConstraintLayout lytOverview;

  /**
   * WebView methods must be called on the main thread, and content appears only after it is
   * loaded; the binding holds just the view.
   */
  @NonNull
  public final WebView webDescription;

  @NonNull
  public final TextView tvSeeAllOverview;

  @NonNull
  public final ConstraintLayout lytTnc;

  @NonNull
  public final WebView wvTnC;

  @NonNull
  public final TextView tvSeeAllTnc;

  @NonNull
  public final LinearLayout lytStoreAcceptence;

  @NonNull
  public final RecyclerView rvStores;

  @NonNull
  public final TextView tvStoreNearSeeAll;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tvLabelCantRedeemItem;

  @NonNull
  public final CounterButton stepperView;

  @NonNull
  public final TextView tvBuylimit;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so toggling
   * gTotal changes several views at once.
   */
  @NonNull
  public final Group gTotal;

  @NonNull
  public final MaterialButton btAddCart;

  @NonNull
  public final MaterialButton btBuyNow;

  /**
   * Private; bind calls it only after all thirty-four lookups succeed. The parameter order must
   * match both the fields and the lookup order in bind.
   */
  private FragmentVoucherRedeemDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout lytAppBar, @NonNull Toolbar toolbar, @NonNull ImageButton btnBack, @NonNull TextView toolbarTitle, @NonNull ImageButton btnCart, @NonNull TextView tvCartBadge, @NonNull NestedScrollView scroll, @NonNull LinearLayout scrollProduct, @NonNull FrameLayout squareConstraintLayout, @NonNull ViewPager2 vpImages, @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView tvVoucherName, @NonNull TextView tvPrice, @NonNull TextView tvStock, @NonNull LinearLayout lytSelectVariant, @NonNull TextView tvVariantTitle, @NonNull ChipGroup chipSelection, @NonNull ConstraintLayout lytOverview, @NonNull WebView webDescription, @NonNull TextView tvSeeAllOverview, @NonNull ConstraintLayout lytTnc, @NonNull WebView wvTnC, @NonNull TextView tvSeeAllTnc, @NonNull LinearLayout lytStoreAcceptence, @NonNull RecyclerView rvStores, @NonNull TextView tvStoreNearSeeAll, @NonNull LinearLayout llWarning, @NonNull TextView tvLabelCantRedeemItem, @NonNull CounterButton stepperView, @NonNull TextView tvBuylimit, @NonNull TextView tvTotalPrice, @NonNull Group gTotal, @NonNull MaterialButton btAddCart, @NonNull MaterialButton btBuyNow) {
    this.rootView = rootView;
    this.lytAppBar = lytAppBar;
    this.toolbar = toolbar;
    this.btnBack = btnBack;
    this.toolbarTitle = toolbarTitle;
    this.btnCart = btnCart;
    this.tvCartBadge = tvCartBadge;
    this.scroll = scroll;
    this.scrollProduct = scrollProduct;
    this.squareConstraintLayout = squareConstraintLayout;
    this.vpImages = vpImages;
    this.progressBar = progressBar;
    this.tvVoucherName = tvVoucherName;
    this.tvPrice = tvPrice;
    this.tvStock = tvStock;
    this.lytSelectVariant = lytSelectVariant;
    this.tvVariantTitle = tvVariantTitle;
    this.chipSelection = chipSelection;
    this.lytOverview = lytOverview;
    this.webDescription = webDescription;
    this.tvSeeAllOverview = tvSeeAllOverview;
    this.lytTnc = lytTnc;
    this.wvTnC = wvTnC;
    this.tvSeeAllTnc = tvSeeAllTnc;
    this.lytStoreAcceptence = lytStoreAcceptence;
    this.rvStores = rvStores;
    this.tvStoreNearSeeAll = tvStoreNearSeeAll;
    this.llWarning = llWarning;
    this.tvLabelCantRedeemItem = tvLabelCantRedeemItem;
    this.stepperView = stepperView;
    this.tvBuylimit = tvBuylimit;
    this.tvTotalPrice = tvTotalPrice;
    this.gTotal = gTotal;
    this.btAddCart = btAddCart;
    this.btBuyNow = btBuyNow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root view object given to bind, typed as CoordinatorLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentVoucherRedeemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to inflate(inflater, null, false): no parent layout parameters, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherRedeemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout parameters. If attachToParent is true,
    // addView attaches the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_voucher_redeem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherRedeemDetailBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the views below rootView, never rootView itself. id is updated
    // before each search, so at a break it names the failing view. If wvTnC is absent, twenty-one
    // lookups have succeeded, the remaining twelve are skipped, and the message names wvTnC only,
    // even when later views are missing too.
    missingId: {
      id = R.id.lytAppBar;
      // The assignment casts the found view to the declared type. A view with this ID of another
      // class therefore fails with ClassCastException here, not with the NullPointerException at
      // the end.
      AppBarLayout lytAppBar = ViewBindings.findChildViewById(rootView, id);
      if (lytAppBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.btnCart;
      ImageButton btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.scrollProduct;
      LinearLayout scrollProduct = ViewBindings.findChildViewById(rootView, id);
      if (scrollProduct == null) {
        break missingId;
      }

      id = R.id.squareConstraintLayout;
      // Typed as FrameLayout, so the view carrying this ID in the layout must be a FrameLayout or
      // a subclass, whatever its ID says.
      FrameLayout squareConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareConstraintLayout == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvVoucherName;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = ViewBindings.findChildViewById(rootView, id);
      if (tvStock == null) {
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

      id = R.id.lytOverview;
      ConstraintLayout lytOverview = ViewBindings.findChildViewById(rootView, id);
      if (lytOverview == null) {
        break missingId;
      }

      id = R.id.webDescription;
      WebView webDescription = ViewBindings.findChildViewById(rootView, id);
      if (webDescription == null) {
        break missingId;
      }

      id = R.id.tvSeeAllOverview;
      TextView tvSeeAllOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllOverview == null) {
        break missingId;
      }

      id = R.id.lytTnc;
      ConstraintLayout lytTnc = ViewBindings.findChildViewById(rootView, id);
      if (lytTnc == null) {
        break missingId;
      }

      id = R.id.wvTnC;
      WebView wvTnC = ViewBindings.findChildViewById(rootView, id);
      if (wvTnC == null) {
        break missingId;
      }

      id = R.id.tvSeeAllTnc;
      TextView tvSeeAllTnc = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllTnc == null) {
        break missingId;
      }

      id = R.id.lytStoreAcceptence;
      LinearLayout lytStoreAcceptence = ViewBindings.findChildViewById(rootView, id);
      if (lytStoreAcceptence == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.tvStoreNearSeeAll;
      TextView tvStoreNearSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreNearSeeAll == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tvLabelCantRedeemItem;
      TextView tvLabelCantRedeemItem = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCantRedeemItem == null) {
        break missingId;
      }

      id = R.id.stepperView;
      CounterButton stepperView = ViewBindings.findChildViewById(rootView, id);
      if (stepperView == null) {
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

      // Reached only when every lookup returned non-null. The cast requires the layout's root to
      // be a CoordinatorLayout.
      return new FragmentVoucherRedeemDetailBinding((CoordinatorLayout) rootView, lytAppBar, toolbar, btnBack, toolbarTitle, btnCart, tvCartBadge, scroll, scrollProduct, squareConstraintLayout, vpImages, progressBar, tvVoucherName, tvPrice, tvStock, lytSelectVariant, tvVariantTitle, chipSelection, lytOverview, webDescription, tvSeeAllOverview, lytTnc, wvTnC, tvSeeAllTnc, lytStoreAcceptence, rvStores, tvStoreNearSeeAll, llWarning, tvLabelCantRedeemItem, stepperView, tvBuylimit, tvTotalPrice, gTotal, btAddCart, btBuyNow);
    }
    // Runs only after a break. It maps the numeric ID to its package:type/entry resource name so
    // the exception message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
