/*
 * Gives the wallet home screen typed handles to its views. inflate builds the view tree from
 * fragment_home_wallet, adds it to a parent if asked, and hands the root to bind. bind resolves
 * each of the twenty-two required children by id and passes them all to the private constructor. A
 * HomeWalletBinding is therefore only created when every lookup succeeded; otherwise bind throws
 * before any object exists. The instance holds nothing but these final references, so reading it
 * has no side effects.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.BannerView;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Typed view references for fragment_home_wallet, whose root is a LinearLayout. Fields are
 * non-null after bind.
 */
public final class HomeWalletBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final AppCompatImageView btAddCard;
  @NonNull
  public final AppCompatImageView btCloseSelection;
  @NonNull
  public final AppCompatImageView btHide;
  @NonNull
  public final AppCompatImageView btMyVoucher;
  @NonNull
  public final AppCompatImageView btNotification;
  @NonNull
  public final AppCompatImageView btProfile;
  @NonNull
  public final AppCompatImageView btRemove;
  @NonNull
  public final AppCompatImageView btScanQr;
  @NonNull
  public final AppCompatImageView btVoucherList;
  @NonNull
  public final BannerView bannerView;
  @NonNull
  public final LinearLayout llSearch;
  @NonNull
  public final LinearLayout lytActions;
  @NonNull
  public final ShimmerLayout lytBanner;
  @NonNull
  public final LinearLayout lytSelection;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvCountNotification;
  @NonNull
  public final TextView tvSelectedCount;
  @NonNull
  public final TextView tvVoucherCount;
  @NonNull
  public final ViewPager2 viewPager;
  @NonNull
  public final View viewPulse;
  @NonNull
  public final View viewRippleInner;
  @NonNull
  public final View viewRippleOuter;
  /**
   * Stores references only, since bind has already null-checked every argument. The parameter
   * order must match the argument list in bind's return statement, because many parameters share a
   * type and a swap would still compile.
   */
  private HomeWalletBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btAddCard,
      @NonNull AppCompatImageView btCloseSelection,
      @NonNull AppCompatImageView btHide,
      @NonNull AppCompatImageView btMyVoucher,
      @NonNull AppCompatImageView btNotification,
      @NonNull AppCompatImageView btProfile,
      @NonNull AppCompatImageView btRemove,
      @NonNull AppCompatImageView btScanQr,
      @NonNull AppCompatImageView btVoucherList,
      @NonNull BannerView bannerView,
      @NonNull LinearLayout llSearch,
      @NonNull LinearLayout lytActions,
      @NonNull ShimmerLayout lytBanner,
      @NonNull LinearLayout lytSelection,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvCountNotification,
      @NonNull TextView tvSelectedCount,
      @NonNull TextView tvVoucherCount,
      @NonNull ViewPager2 viewPager,
      @NonNull View viewPulse,
      @NonNull View viewRippleInner,
      @NonNull View viewRippleOuter) {
    this.rootView = rootView;
    this.btAddCard = btAddCard;
    this.btCloseSelection = btCloseSelection;
    this.btHide = btHide;
    this.btMyVoucher = btMyVoucher;
    this.btNotification = btNotification;
    this.btProfile = btProfile;
    this.btRemove = btRemove;
    this.btScanQr = btScanQr;
    this.btVoucherList = btVoucherList;
    this.bannerView = bannerView;
    this.llSearch = llSearch;
    this.lytActions = lytActions;
    this.lytBanner = lytBanner;
    this.lytSelection = lytSelection;
    this.toolbar = toolbar;
    this.tvCountNotification = tvCountNotification;
    this.tvSelectedCount = tvSelectedCount;
    this.tvVoucherCount = tvVoucherCount;
    this.viewPager = viewPager;
    this.viewPulse = viewPulse;
    this.viewRippleInner = viewRippleInner;
    this.viewRippleOuter = viewRippleOuter;
  }

  /**
   * Narrows the return type from View to LinearLayout through a covariant override, so callers can
   * use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parentless form inflates detached. Layout attributes on the layout's root element are then
   * not turned into layout parameters, and the caller decides where the view goes.
   */
  @NonNull
  public static HomeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, so parent only supplies layout parameters and
    // the addView below does the attaching. With true, inflate would return the parent instead of
    // the layout's root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_wallet, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWalletBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error lines after the block can still read the
    // last id that was tried.
    int id;
    // id tracks the current lookup, so the error names the first absent view.
    missingId: {
      id = R.id.btAddCard;
      // The generic result is assigned to the declared type without a check in bind. A view of
      // another class carrying this id fails here with ClassCastException rather than being
      // reported as missing.
      AppCompatImageView btAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btAddCard == null) {
        break missingId;
      }

      id = R.id.btCloseSelection;
      AppCompatImageView btCloseSelection = ViewBindings.findChildViewById(rootView, id);
      if (btCloseSelection == null) {
        break missingId;
      }

      id = R.id.btHide;
      AppCompatImageView btHide = ViewBindings.findChildViewById(rootView, id);
      if (btHide == null) {
        break missingId;
      }

      id = R.id.btMyVoucher;
      AppCompatImageView btMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btMyVoucher == null) {
        break missingId;
      }

      id = R.id.btNotification;
      AppCompatImageView btNotification = ViewBindings.findChildViewById(rootView, id);
      if (btNotification == null) {
        break missingId;
      }

      id = R.id.btProfile;
      AppCompatImageView btProfile = ViewBindings.findChildViewById(rootView, id);
      if (btProfile == null) {
        break missingId;
      }

      id = R.id.btRemove;
      AppCompatImageView btRemove = ViewBindings.findChildViewById(rootView, id);
      if (btRemove == null) {
        break missingId;
      }

      id = R.id.btScanQr;
      AppCompatImageView btScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btScanQr == null) {
        break missingId;
      }

      id = R.id.btVoucherList;
      AppCompatImageView btVoucherList = ViewBindings.findChildViewById(rootView, id);
      if (btVoucherList == null) {
        break missingId;
      }

      // Custom view type. The assignment succeeds only if the view with this id is a BannerView or
      // a subclass of it.
      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lytActions;
      LinearLayout lytActions = ViewBindings.findChildViewById(rootView, id);
      if (lytActions == null) {
        break missingId;
      }

      // Held as a ShimmerLayout even though its name reads like a plain layout. Code that expects
      // another container type must change this field's type too.
      id = R.id.lytBanner;
      ShimmerLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.lytSelection;
      LinearLayout lytSelection = ViewBindings.findChildViewById(rootView, id);
      if (lytSelection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCountNotification;
      TextView tvCountNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvCountNotification == null) {
        break missingId;
      }

      id = R.id.tvSelectedCount;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tvVoucherCount;
      TextView tvVoucherCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPulse;
      View viewPulse = ViewBindings.findChildViewById(rootView, id);
      if (viewPulse == null) {
        break missingId;
      }

      id = R.id.viewRippleInner;
      View viewRippleInner = ViewBindings.findChildViewById(rootView, id);
      if (viewRippleInner == null) {
        break missingId;
      }

      id = R.id.viewRippleOuter;
      View viewRippleOuter = ViewBindings.findChildViewById(rootView, id);
      if (viewRippleOuter == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the view
      // handed to bind is not a LinearLayout.
      return new HomeWalletBinding((LinearLayout) rootView, btAddCard, btCloseSelection, btHide, btMyVoucher, btNotification, btProfile, btRemove, btScanQr, btVoucherList, bannerView, llSearch, lytActions, lytBanner, lytSelection, toolbar, tvCountNotification, tvSelectedCount, tvVoucherCount, viewPager, viewPulse, viewRippleInner, viewRippleOuter);
    }
    // Worked case: if btAddCard and btCloseSelection are found but btHide is not, id still holds
    // R.id.btHide, and getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, not a custom type, so callers that want
    // to recover must catch that. No value is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
