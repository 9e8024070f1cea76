/*
 * Gathers the fixed set of child views of an order-summary layout so callers reach them as typed
 * final fields instead of repeated lookups. bind is the entry point. It resolves each required id
 * in a set order beneath a root that must be a ConstraintLayout, and stops at the first id that is
 * absent. That id becomes a NullPointerException carrying its resource name. On success each field
 * is set once through the private constructor, and getRoot hands back the same root object that
 * was passed in. The binding only holds references to views that already exist.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldarel.wallet.common.widget.TimerExpandableLayout;
import com.eldarel.wallet.common.widget.VoucherSelectorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, whose contract is a single getRoot, so the public fields carry most of
 * the use; being final, each keeps pointing at the view found when bind ran.
 */
public final class OrderSummaryBinding implements ViewBinding {
  /**
   * Comes from the same cast of the root passed to bind, so a root of any other class fails before
   * a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first in bind, so when it is absent it is the id named in the exception even if
   * later ids are absent too.
   */
  @NonNull
  public final TextView callLabel;

  @NonNull
  public final Button changeAddressButton;

  @NonNull
  public final Button changeShippingButton;

  @NonNull
  public final TextView chatLabel;

  /**
   * A Barrier is a ConstraintLayout helper placed from the views it references; bind treats it
   * like any other child, and its absence fails the whole bind.
   */
  @NonNull
  public final Barrier shipmentBarrier;

  @NonNull
  public final Barrier voucherBarrier;

  /**
   * Declared as MaterialButton while the two change buttons are plain Button; the lookup result is
   * cast at assignment, so a view of another class under this id fails bind with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final EditText emailEdit;

  /**
   * Typed as a project widget; bind only requires that a view assignable to this type exists under
   * its id.
   */
  @NonNull
  public final TimerExpandableLayout infoLayout;

  @NonNull
  public final TextInputEditText phoneEdit;

  @NonNull
  public final TextInputEditText recipientNameEdit;

  /**
   * A Group is a ConstraintLayout helper whose visibility is applied to the views it references,
   * so toggling one of these four groups shows or hides a set of children at once.
   */
  @NonNull
  public final Group priceDiscountGroup;

  @NonNull
  public final Group roundingAdjustmentGroup;

  @NonNull
  public final Group shippingInfoGroup;

  @NonNull
  public final Group addressGroup;

  /**
   * Typed as plain View, so any view class under its id is accepted and only absence makes bind
   * fail; its own children are not bound here.
   */
  @NonNull
  public final View contentInclude;

  @NonNull
  public final AppCompatImageView error1Icon;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final AppCompatImageView infoCloseIcon;

  @NonNull
  public final TextView orderSummaryLabel;

  @NonNull
  public final TextView shipMethodLabel;

  @NonNull
  public final TextView totalAmountLabel;

  /**
   * This is the same object as rootView, which getRoot returns. The root is exposed twice
   * under two names.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout changeAddressLayout;

  @NonNull
  public final LinearLayout customFieldsLayout;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout feesLayout;

  @NonNull
  public final ConstraintLayout shippingErrorLayout;

  @NonNull
  public final ConstraintLayout shippingMethodLayout;

  @NonNull
  public final ConstraintLayout fixedAddressLayout;

  @NonNull
  public final ConstraintLayout totalFeeLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * ContentLoadingProgressBar delays showing and, once shown, stays visible for a minimum time, so
   * show and hide calls on these two bars may not take effect at once.
   */
  @NonNull
  public final ContentLoadingProgressBar shippingProgress;

  @NonNull
  public final ContentLoadingProgressBar voucherProgress;

  /**
   * bind only finds the list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemsList;

  /**
   * A RelativeLayout, unlike totalFeeSeparator, which may be any View; a view of another class
   * under separatorFee fails bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout feeSeparator;

  @NonNull
  public final View totalFeeSeparator;

  @NonNull
  public final VoucherSelectorView voucherSelector;

  /**
   * Found as a descendant of the root like every other child, not used as the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout recipientLayout;

  @NonNull
  public final TextView addressErrorLabel;

  @NonNull
  public final TextView addressTypeLabel;

  @NonNull
  public final TextView deliveryInfoLabel;

  /**
   * discountValue comes from the tvDiscount id and discountLabel from tvLabelDiscount; field names
   * and ids follow no single pattern, so match a field to its view by the id used for it in bind.
   */
  @NonNull
  public final TextView discountValue;

  @NonNull
  public final TextView emailInfoLabel;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView roundingLabel;

  @NonNull
  public final TextView totalItemLabel;

  @NonNull
  public final TextView recipientLabel;

  @NonNull
  public final TextView roundingValue;

  @NonNull
  public final TextView shippingAddressLabel;

  @NonNull
  public final TextView shippingErrorLabel;

  @NonNull
  public final TextView shippingMethodValue;

  @NonNull
  public final TextView totalAmountValue;

  /**
   * Last id checked in bind, so it is reported missing only when every earlier lookup succeeded.
   */
  @NonNull
  public final TextView totalItemPriceLabel;

  private OrderSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView callLabel,
      @NonNull Button changeAddressButton, @NonNull Button changeShippingButton,
      @NonNull TextView chatLabel, @NonNull Barrier shipmentBarrier, @NonNull Barrier voucherBarrier,
      @NonNull MaterialButton continueButton, @NonNull EditText emailEdit,
      @NonNull TimerExpandableLayout infoLayout, @NonNull TextInputEditText phoneEdit,
      @NonNull TextInputEditText recipientNameEdit, @NonNull Group priceDiscountGroup,
      @NonNull Group roundingAdjustmentGroup, @NonNull Group shippingInfoGroup,
      @NonNull Group addressGroup, @NonNull View contentInclude,
      @NonNull AppCompatImageView error1Icon, @NonNull AppCompatImageView infoIcon,
      @NonNull AppCompatImageView infoCloseIcon, @NonNull TextView orderSummaryLabel,
      @NonNull TextView shipMethodLabel, @NonNull TextView totalAmountLabel,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout changeAddressLayout,
      @NonNull LinearLayout customFieldsLayout, @NonNull LinearLayout emailLayout,
      @NonNull LinearLayout feesLayout, @NonNull ConstraintLayout shippingErrorLayout,
      @NonNull ConstraintLayout shippingMethodLayout, @NonNull ConstraintLayout fixedAddressLayout,
      @NonNull ConstraintLayout totalFeeLayout, @NonNull NestedScrollView scrollView,
      @NonNull ContentLoadingProgressBar shippingProgress,
      @NonNull ContentLoadingProgressBar voucherProgress, @NonNull RecyclerView itemsList,
      @NonNull RelativeLayout feeSeparator, @NonNull View totalFeeSeparator,
      @NonNull VoucherSelectorView voucherSelector, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleLabel, @NonNull TextInputLayout phoneLayout,
      @NonNull TextInputLayout recipientLayout, @NonNull TextView addressErrorLabel,
      @NonNull TextView addressTypeLabel, @NonNull TextView deliveryInfoLabel,
      @NonNull TextView discountValue, @NonNull TextView emailInfoLabel,
      @NonNull TextView discountLabel, @NonNull TextView roundingLabel,
      @NonNull TextView totalItemLabel, @NonNull TextView recipientLabel,
      @NonNull TextView roundingValue, @NonNull TextView shippingAddressLabel,
      @NonNull TextView shippingErrorLabel, @NonNull TextView shippingMethodValue,
      @NonNull TextView totalAmountValue, @NonNull TextView totalItemPriceLabel) {
    this.rootView = rootView;
    this.callLabel = callLabel;
    this.changeAddressButton = changeAddressButton;
    this.changeShippingButton = changeShippingButton;
    this.chatLabel = chatLabel;
    this.shipmentBarrier = shipmentBarrier;
    this.voucherBarrier = voucherBarrier;
    this.continueButton = continueButton;
    this.emailEdit = emailEdit;
    this.infoLayout = infoLayout;
    this.phoneEdit = phoneEdit;
    this.recipientNameEdit = recipientNameEdit;
    this.priceDiscountGroup = priceDiscountGroup;
    this.roundingAdjustmentGroup = roundingAdjustmentGroup;
    this.shippingInfoGroup = shippingInfoGroup;
    this.addressGroup = addressGroup;
    this.contentInclude = contentInclude;
    this.error1Icon = error1Icon;
    this.infoIcon = infoIcon;
    this.infoCloseIcon = infoCloseIcon;
    this.orderSummaryLabel = orderSummaryLabel;
    this.shipMethodLabel = shipMethodLabel;
    this.totalAmountLabel = totalAmountLabel;
    this.rootContainer = rootContainer;
    this.changeAddressLayout = changeAddressLayout;
    this.customFieldsLayout = customFieldsLayout;
    this.emailLayout = emailLayout;
    this.feesLayout = feesLayout;
    this.shippingErrorLayout = shippingErrorLayout;
    this.shippingMethodLayout = shippingMethodLayout;
    this.fixedAddressLayout = fixedAddressLayout;
    this.totalFeeLayout = totalFeeLayout;
    this.scrollView = scrollView;
    this.shippingProgress = shippingProgress;
    this.voucherProgress = voucherProgress;
    this.itemsList = itemsList;
    this.feeSeparator = feeSeparator;
    this.totalFeeSeparator = totalFeeSeparator;
    this.voucherSelector = voucherSelector;
    this.refreshLayout = refreshLayout;
    this.titleLabel = titleLabel;
    this.phoneLayout = phoneLayout;
    this.recipientLayout = recipientLayout;
    this.addressErrorLabel = addressErrorLabel;
    this.addressTypeLabel = addressTypeLabel;
    this.deliveryInfoLabel = deliveryInfoLabel;
    this.discountValue = discountValue;
    this.emailInfoLabel = emailInfoLabel;
    this.discountLabel = discountLabel;
    this.roundingLabel = roundingLabel;
    this.totalItemLabel = totalItemLabel;
    this.recipientLabel = recipientLabel;
    this.roundingValue = roundingValue;
    this.shippingAddressLabel = shippingAddressLabel;
    this.shippingErrorLabel = shippingErrorLabel;
    this.shippingMethodValue = shippingMethodValue;
    this.totalAmountValue = totalAmountValue;
    this.totalItemPriceLabel = totalItemPriceLabel;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot as a covariant override, so callers get a
   * ConstraintLayout without casting.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects a root that is a ConstraintLayout with every id below among its descendants. Each call
   * builds a new binding; nothing is cached. id is declared outside the labelled block so the
   * throw after it can still read the last id tried.
   */
  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // break missingId leaves this block without reaching the return, so control falls to the throw
    // with id holding the failed lookup. For example, if bCall and bChangeAddress are found but
    // bChangeShipping is absent, the message names bChangeShipping, and no later id is checked.
    missingId: {
      id = R.id.bCall;
      // findChildViewById looks among the root's descendants and returns null when none has the
      // id; its generic result is cast to the declared local type, here TextView.
      TextView callLabel = ViewBindings.findChildViewById(rootView, id);
      if (callLabel == null) {
        break missingId;
      }

      id = R.id.bChangeAddress;
      Button changeAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressButton == null) {
        break missingId;
      }

      id = R.id.bChangeShipping;
      Button changeShippingButton = ViewBindings.findChildViewById(rootView, id);
      if (changeShippingButton == null) {
        break missingId;
      }

      id = R.id.bChat;
      TextView chatLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatLabel == null) {
        break missingId;
      }

      id = R.id.barrierShipment;
      Barrier shipmentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (shipmentBarrier == null) {
        break missingId;
      }

      id = R.id.barrierVouchers;
      Barrier voucherBarrier = ViewBindings.findChildViewById(rootView, id);
      if (voucherBarrier == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.edEmail;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.elInfo;
      TimerExpandableLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.etRecipientName;
      TextInputEditText recipientNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (recipientNameEdit == null) {
        break missingId;
      }

      id = R.id.gPriceDiscount;
      Group priceDiscountGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceDiscountGroup == null) {
        break missingId;
      }

      id = R.id.gRoundingAdjustment;
      Group roundingAdjustmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (roundingAdjustmentGroup == null) {
        break missingId;
      }

      id = R.id.gShippingInfo;
      Group shippingInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoGroup == null) {
        break missingId;
      }

      id = R.id.groupAddress;
      Group addressGroup = ViewBindings.findChildViewById(rootView, id);
      if (addressGroup == null) {
        break missingId;
      }

      id = R.id.include2;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }

      id = R.id.ivError1;
      AppCompatImageView error1Icon = ViewBindings.findChildViewById(rootView, id);
      if (error1Icon == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivInfoClose;
      AppCompatImageView infoCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoCloseIcon == null) {
        break missingId;
      }

      id = R.id.lbOrderSummary;
      TextView orderSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryLabel == null) {
        break missingId;
      }

      id = R.id.lbShipMethod;
      TextView shipMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipMethodLabel == null) {
        break missingId;
      }

      id = R.id.lbTotalAmount;
      TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLabel == null) {
        break missingId;
      }

      // The root itself is cast here, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, after the earlier children were found and before
      // llChangeAddress or any later id is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.llChangeAddress;
      ConstraintLayout changeAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeAddressLayout == null) {
        break missingId;
      }

      id = R.id.llCustomFields;
      LinearLayout customFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsLayout == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.llFees;
      LinearLayout feesLayout = ViewBindings.findChildViewById(rootView, id);
      if (feesLayout == null) {
        break missingId;
      }

      id = R.id.llShippingError;
      ConstraintLayout shippingErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorLayout == null) {
        break missingId;
      }

      id = R.id.llShippingMethod;
      ConstraintLayout shippingMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodLayout == null) {
        break missingId;
      }

      id = R.id.lytFixedAddressInfo;
      ConstraintLayout fixedAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedAddressLayout == null) {
        break missingId;
      }

      id = R.id.lytTotalFee;
      ConstraintLayout totalFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pbShipping;
      ContentLoadingProgressBar shippingProgress = ViewBindings.findChildViewById(rootView, id);
      if (shippingProgress == null) {
        break missingId;
      }

      id = R.id.pbVouchers;
      ContentLoadingProgressBar voucherProgress = ViewBindings.findChildViewById(rootView, id);
      if (voucherProgress == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.separatorFee;
      RelativeLayout feeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (feeSeparator == null) {
        break missingId;
      }

      id = R.id.separatorTotalFee;
      View totalFeeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (totalFeeSeparator == null) {
        break missingId;
      }

      id = R.id.svVoucher;
      VoucherSelectorView voucherSelector = ViewBindings.findChildViewById(rootView, id);
      if (voucherSelector == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.tilRecipientName;
      TextInputLayout recipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLayout == null) {
        break missingId;
      }

      id = R.id.tvAddressError;
      TextView addressErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressErrorLabel == null) {
        break missingId;
      }

      id = R.id.tvAddressType;
      TextView addressTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvDeliveryInfo;
      TextView deliveryInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.tvEmailInfo;
      TextView emailInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInfoLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelDiscount;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelRoundingAdjustment;
      TextView roundingLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundingLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelTotalItem;
      TextView totalItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemLabel == null) {
        break missingId;
      }

      id = R.id.tvRecipient;
      TextView recipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (recipientLabel == null) {
        break missingId;
      }

      id = R.id.tvRoundingAdjustment;
      TextView roundingValue = ViewBindings.findChildViewById(rootView, id);
      if (roundingValue == null) {
        break missingId;
      }

      id = R.id.tvShippingAddress;
      TextView shippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvShippingError;
      TextView shippingErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingErrorLabel == null) {
        break missingId;
      }

      id = R.id.tvShippingMethod;
      TextView shippingMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodValue == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView totalAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountValue == null) {
        break missingId;
      }

      id = R.id.tvTotalItemPrice;
      TextView totalItemPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalItemPriceLabel == null) {
        break missingId;
      }

      // The argument list must match the constructor's order. The root is cast again here, which
      // cannot fail because the same cast already succeeded for rootContainer.
      return new OrderSummaryBinding((ConstraintLayout) rootView, callLabel, changeAddressButton,
          changeShippingButton, chatLabel, shipmentBarrier, voucherBarrier, continueButton,
          emailEdit, infoLayout, phoneEdit, recipientNameEdit, priceDiscountGroup,
          roundingAdjustmentGroup, shippingInfoGroup, addressGroup, contentInclude, error1Icon,
          infoIcon, infoCloseIcon, orderSummaryLabel, shipMethodLabel, totalAmountLabel,
          rootContainer, changeAddressLayout, customFieldsLayout, emailLayout, feesLayout,
          shippingErrorLayout, shippingMethodLayout, fixedAddressLayout, totalFeeLayout, scrollView,
          shippingProgress, voucherProgress, itemsList, feeSeparator, totalFeeSeparator,
          voucherSelector, refreshLayout, titleLabel, phoneLayout, recipientLayout,
          addressErrorLabel, addressTypeLabel, deliveryInfoLabel, discountValue, emailInfoLabel,
          discountLabel, roundingLabel, totalItemLabel, recipientLabel, roundingValue,
          shippingAddressLabel, shippingErrorLabel, shippingMethodValue, totalAmountValue,
          totalItemPriceLabel);
    }
    // getResourceName returns the id in package:type/entry form. The local missingId may share the
    // label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Absent views surface as NullPointerException, while a child of the wrong class surfaces as
    // ClassCastException at its lookup, so callers catching one type do not see the other.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
