/*
 * Exposes the views of one layout under a ConstraintLayout root: two MaterialButtons, a close
 * image inside a FrameLayout wrapper, main image and message views, a merchant icon, date, name,
 * total and transaction-number texts, two plain Views and a ScrollView. The caller inflates the
 * layout and passes its root to bind. bind resolves sixteen children in a fixed order and either
 * builds the holder or throws with the name of the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.DynamicHorizontalTextView;

public final class TransactionDetailBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton trxDetailButton;

  @NonNull
  public final MaterialButton tryAgainButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView merchantIconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView poweredByText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout closeButtonWrapper;

  @NonNull
  public final TextView totalPaymentText;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final AppCompatImageView closeImage;

  /**
   * dividerView and mainBgView are typed as plain View, so only generic View methods such as
   * visibility or background are available through them.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View mainBgView;

  @NonNull
  public final TextView mainMessageText;

  @NonNull
  public final ConstraintLayout transactionNumberLayout;

  /**
   * DynamicHorizontalTextView is a custom widget; the view under tvTransactionNumber must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final DynamicHorizontalTextView transactionNumberText;

  /**
   * Parameters are ordered as bind looks them up, which differs from the field declaration order.
   * With five TextView, two ImageView, two View and two MaterialButton parameters, swapped
   * arguments of the same type compile without complaint.
   */
  private TransactionDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton trxDetailButton, @NonNull MaterialButton tryAgainButton,
      @NonNull FrameLayout closeButtonWrapper, @NonNull View dividerView,
      @NonNull AppCompatImageView closeImage, @NonNull ImageView mainImage,
      @NonNull View mainBgView, @NonNull TextView mainMessageText,
      @NonNull ImageView merchantIconImage,
      @NonNull ConstraintLayout transactionNumberLayout, @NonNull ScrollView scrollView,
      @NonNull TextView dateText, @NonNull TextView nameText, @NonNull TextView poweredByText,
      @NonNull TextView totalPaymentText,
      @NonNull DynamicHorizontalTextView transactionNumberText) {
    this.rootView = rootView;
    this.trxDetailButton = trxDetailButton;
    this.tryAgainButton = tryAgainButton;
    this.closeButtonWrapper = closeButtonWrapper;
    this.dividerView = dividerView;
    this.closeImage = closeImage;
    this.mainImage = mainImage;
    this.mainBgView = mainBgView;
    this.mainMessageText = mainMessageText;
    this.merchantIconImage = merchantIconImage;
    this.transactionNumberLayout = transactionNumberLayout;
    this.scrollView = scrollView;
    this.dateText = dateText;
    this.nameText = nameText;
    this.poweredByText = poweredByText;
    this.totalPaymentText = totalPaymentText;
    this.transactionNumberText = transactionNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists here, so bind is the only entry point, and the caller owns inflating
   * and attaching rootView.
   */
  @NonNull
  public static TransactionDetailBinding2 bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, the break skips the return and falls through to the throw with
    // id still set to that lookup's id.
    missingId: {
      id = R.id.btTrxDetail;
      MaterialButton trxDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (trxDetailButton == null) {
        break missingId;
      }

      id = R.id.btTryAgain;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.closeBtnWrapper;
      FrameLayout closeButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonWrapper == null) {
        break missingId;
      }

      id = R.id.dividerTransactionNumber;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      // ivMainBg is read into a plain View, so any widget type in the layout satisfies this
      // lookup, unlike ivMain, which must be an ImageView.
      id = R.id.ivMainBg;
      View mainBgView = ViewBindings.findChildViewById(rootView, id);
      if (mainBgView == null) {
        break missingId;
      }

      // The layout's view under ivMainMessage must be a TextView or subclass, or this assignment
      // throws ClassCastException.
      id = R.id.ivMainMessage;
      TextView mainMessageText = ViewBindings.findChildViewById(rootView, id);
      if (mainMessageText == null) {
        break missingId;
      }

      id = R.id.ivMerchantIcon;
      ImageView merchantIconImage = ViewBindings.findChildViewById(rootView, id);
      if (merchantIconImage == null) {
        break missingId;
      }

      id = R.id.lytTransactionNumber;
      ConstraintLayout transactionNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionNumberLayout == null) {
        break missingId;
      }

      // This id is taken from another library's R class, not the app's. The ScrollView in the
      // layout must carry that same id value for the lookup to succeed.
      id = com.lokalise.sdk.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView poweredByText = ViewBindings.findChildViewById(rootView, id);
      if (poweredByText == null) {
        break missingId;
      }

      id = R.id.tvTotalPayment;
      TextView totalPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentText == null) {
        break missingId;
      }

      id = R.id.tvTransactionNumber;
      DynamicHorizontalTextView transactionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (transactionNumberText == null) {
        break missingId;
      }

      // All sixteen lookups succeeded to get here; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new TransactionDetailBinding2((ConstraintLayout) rootView, trxDetailButton,
          tryAgainButton, closeButtonWrapper, dividerView, closeImage, mainImage, mainBgView,
          mainMessageText, merchantIconImage, transactionNumberLayout, scrollView, dateText,
          nameText, poweredByText, totalPaymentText, transactionNumberText);
    }
    // For example, if tvDate is missing but every earlier lookup succeeded, id still holds
    // R.id.tvDate and the message ends with id/tvDate. Later ids such as tvName are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
