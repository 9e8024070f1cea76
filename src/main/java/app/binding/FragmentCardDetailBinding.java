/*
 * Resolves the twenty-three required children of fragment_card_detail under a FrameLayout root and
 * keeps them as final fields, so screen code reads buttons, images, text, layouts, the banner,
 * scroll, refresh and progress views without further lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks the children up one by one from the root in field
 * order and stops at the first that is not found, throwing a NullPointerException with that id's
 * resource name. No partial binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.CarouselBanner;
import com.google.android.material.card.MaterialCardView;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_card_detail: the card screen: header, banner, card, status, code and More buttons, the features list, the scroll and loading views, and the membership promo and contact rows.
 */
public final class FragmentCardDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bBack;

  /**
   * bMore and btnMore are separate Buttons with distinct ids. Both must exist in the layout, and
   * callers must choose the right field.
   */
  @NonNull
  public final Button bMore;

  @NonNull
  public final ImageView bNotification;

  @NonNull
  public final ImageView bOption;

  @NonNull
  public final Button bShowCode;

  @NonNull
  public final CarouselBanner banner;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout clCardStatus;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final LinearLayout llFeatures;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCardStatusDesc;

  @NonNull
  public final TextView tvCardStatusTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Typed as plain View, so a widget of any class under this id binds without a cast failure, but
   * only View methods are reachable through this field.
   */
  @NonNull
  public final View vHeader;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * pbTop and loadingView are two separate ProgressBars with their own ids. Showing one has no
   * effect on the other.
   */
  @NonNull
  public final ProgressBar pbTop;

  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout clPromoContent;

  @NonNull
  public final ImageView ivPromoImage;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Takes twenty-four parameters: the root first, then the children in the order bind finds them.
   * Many share a type (five ImageViews, three Buttons, three TextViews), so a reordered argument
   * list would still compile.
   */
  private FragmentCardDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView bBack, @NonNull Button bMore, @NonNull ImageView bNotification, @NonNull ImageView bOption, @NonNull Button bShowCode, @NonNull CarouselBanner banner, @NonNull MaterialCardView cardView, @NonNull ConstraintLayout clCardStatus, @NonNull ImageView ivCardImage, @NonNull LinearLayout llFeatures, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvCardStatusDesc, @NonNull TextView tvCardStatusTitle, @NonNull TextView tvToolbarTitle, @NonNull View vHeader, @NonNull NestedScrollView scrollView, @NonNull ProgressBar pbTop, @NonNull ShimmerLayout shimmerLayout, @NonNull LinearLayout llContact, @NonNull Button btnMore, @NonNull ConstraintLayout clPromoContent, @NonNull ImageView ivPromoImage, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.bBack = bBack;
    this.bMore = bMore;
    this.bNotification = bNotification;
    this.bOption = bOption;
    this.bShowCode = bShowCode;
    this.banner = banner;
    this.cardView = cardView;
    this.clCardStatus = clCardStatus;
    this.ivCardImage = ivCardImage;
    this.llFeatures = llFeatures;
    this.swipeRefresh = swipeRefresh;
    this.tvCardStatusDesc = tvCardStatusDesc;
    this.tvCardStatusTitle = tvCardStatusTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vHeader = vHeader;
    this.scrollView = scrollView;
    this.pbTop = pbTop;
    this.shimmerLayout = shimmerLayout;
    this.llContact = llContact;
    this.btnMore = btnMore;
    this.clPromoContent = clPromoContent;
    this.ivPromoImage = ivPromoImage;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params; attaching is left
    // to the addView below.
    View root = inflater.inflate(R.layout.fragment_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDetailBinding bind(@NonNull View rootView) {
    // It holds the id being looked up, so after a break it names the view that failed; the block's
    // first statement always assigns it before any read.
    int id;
    missingId: {
      // The lookups run top to bottom and do not depend on one another. Their order only decides
      // which id is reported when several are absent.
      id = R.id.bBack;
      ImageView bBack = ViewBindings.findChildViewById(rootView, id);
      if (bBack == null) {
        break missingId;
      }

      id = R.id.bMore;
      Button bMore = ViewBindings.findChildViewById(rootView, id);
      if (bMore == null) {
        break missingId;
      }

      id = R.id.bNotification;
      ImageView bNotification = ViewBindings.findChildViewById(rootView, id);
      if (bNotification == null) {
        break missingId;
      }

      id = R.id.bOption;
      ImageView bOption = ViewBindings.findChildViewById(rootView, id);
      if (bOption == null) {
        break missingId;
      }

      id = R.id.bShowCode;
      Button bShowCode = ViewBindings.findChildViewById(rootView, id);
      if (bShowCode == null) {
        break missingId;
      }

      id = R.id.banner;
      // findChildViewById's generic result is assigned to CarouselBanner, so a view of another
      // class under this id throws ClassCastException here, not the missing-view exception.
      CarouselBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clCardStatus;
      ConstraintLayout clCardStatus = ViewBindings.findChildViewById(rootView, id);
      if (clCardStatus == null) {
        break missingId;
      }

      id = R.id.ivCardImage;
      ImageView ivCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImage == null) {
        break missingId;
      }

      id = R.id.llFeatures;
      LinearLayout llFeatures = ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvCardStatusDesc;
      TextView tvCardStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCardStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvCardStatusTitle;
      TextView tvCardStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vHeader;
      // Unlike the other lookups, this result is assigned to View, so any class under vHeader's id
      // passes.
      View vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pbTop;
      ProgressBar pbTop = ViewBindings.findChildViewById(rootView, id);
      if (pbTop == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.clPromoContent;
      ConstraintLayout clPromoContent = ViewBindings.findChildViewById(rootView, id);
      if (clPromoContent == null) {
        break missingId;
      }

      id = R.id.ivPromoImage;
      ImageView ivPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoImage == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Because so many share
      // a type, a mismatch would surface only as the wrong view in a field at run time.
      return new FragmentCardDetailBinding((FrameLayout) rootView, bBack, bMore, bNotification, bOption, bShowCode, banner, cardView, clCardStatus, ivCardImage, llFeatures, swipeRefresh, tvCardStatusDesc, tvCardStatusTitle, tvToolbarTitle, vHeader, scrollView, pbTop, shimmerLayout, llContact, btnMore, clPromoContent, ivPromoImage, loadingView);
    }
    // Example: if every view up to shimmerLayout is found and llContact is not, id holds
    // R.id.llContact, the message names it, and btnMore, clPromoContent, ivPromoImage and
    // loadingView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so a caller
    // can tell this case from other null failures only by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
