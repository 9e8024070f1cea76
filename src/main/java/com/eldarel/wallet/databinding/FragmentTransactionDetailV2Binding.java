/*
 * Binds layout fragment_transaction_detail_v2, whose root is a NestedScrollView rather than a
 * LinearLayout, to sixty child-view fields. The child types are TextView, ImageView, Button,
 * LinearLayout, FrameLayout, RatingBar, WebView and the project's SteppedView. The inflate
 * overloads build the tree and pass it to bind. bind looks up every ID in declaration order, from
 * icStatusTrx to bAction. It constructs the holder only when all sixty are present; otherwise it
 * throws on the first missing ID. Every field is required, so a layout version lacking any one of
 * these IDs makes bind throw on devices that load it.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.SteppedView;

/**
 * Binds fragment_transaction_detail_v2:.
 */
public final class FragmentTransactionDetailV2Binding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the LinearLayout roots of the other bindings. bind casts the
   * inflated root to this type, and getRoot returns it as such.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * An ImageView taken as found. bind sets no image on it.
   */
  @NonNull
  public final ImageView icStatusTrx;

  /**
   * tvTrxType, tvTrxNoType, tvTrxNo and tvTrxDate are four separately required TextViews. Nothing
   * in this class sets their text.
   */
  @NonNull
  public final TextView tvTrxType;

  @NonNull
  public final TextView tvTrxNoType;

  @NonNull
  public final TextView tvTrxNo;

  @NonNull
  public final TextView tvTrxDate;

  /**
   * tvStatusTitle, bRefresh and svStatus are each searched from the root, not from inside this
   * container. bind does not depend on how they are nested in the layout.
   */
  @NonNull
  public final LinearLayout llStepViewStatus;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * A plain Button reference. No click listener is attached here.
   */
  @NonNull
  public final Button bRefresh;

  /**
   * SteppedView is a project widget. bind only casts the found view to it, so another class under
   * ID svStatus throws ClassCastException.
   */
  @NonNull
  public final SteppedView svStatus;

  @NonNull
  public final LinearLayout lytInfoCompletePayment;

  /**
   * Because the layout contains a WebView, every inflate of this binding creates one. bind finds
   * it but loads no content and changes no settings.
   */
  @NonNull
  public final WebView wvInstruction;

  /**
   * viewBrandLocation, tvBrandName and tvBrandLocation are each required even though they are
   * plain layout and text views.
   */
  @NonNull
  public final LinearLayout viewBrandLocation;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvBrandLocation;

  /**
   * groupContact and both buttons after it are located independently. bind attaches no listeners
   * to either button.
   */
  @NonNull
  public final LinearLayout groupContact;

  @NonNull
  public final Button bContactWhatsapp;

  @NonNull
  public final Button bContactPhone;

  /**
   * viewProgram and tvProgramName are a required container and text pair. Missing either one stops
   * bind.
   */
  @NonNull
  public final LinearLayout viewProgram;

  @NonNull
  public final TextView tvProgramName;

  /**
   * viewRating, flRating, tvRatingInfo, tvRatingDesc and rbRating are looked up one after another
   * in bind. Any of them missing ends the lookup there.
   */
  @NonNull
  public final LinearLayout viewRating;

  @NonNull
  public final FrameLayout flRating;

  @NonNull
  public final TextView tvRatingInfo;

  @NonNull
  public final TextView tvRatingDesc;

  /**
   * bind reads no rating value from this bar and registers no change listener.
   */
  @NonNull
  public final RatingBar rbRating;

  /**
   * llInfo and llAdjustmentInfo are required LinearLayout containers. bind leaves their children
   * as inflated.
   */
  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llAdjustmentInfo;

  /**
   * The container and its two TextViews are each looked up from the root and must all exist.
   */
  @NonNull
  public final LinearLayout llVoidAmount;

  @NonNull
  public final TextView tvVoidAmountName;

  @NonNull
  public final TextView tvVoidAmountValue;

  /**
   * llQrisPayment, tvQrisAmount, llQrisDetails and tvQrisInvoiceNo are all required. bind does not
   * check that the text views sit inside either container.
   */
  @NonNull
  public final LinearLayout llQrisPayment;

  @NonNull
  public final TextView tvQrisAmount;

  @NonNull
  public final LinearLayout llQrisDetails;

  @NonNull
  public final TextView tvQrisInvoiceNo;

  /**
   * The point-exchange group runs from llPointExchangeInfo to tvPeExchangeAmount. bind requires
   * all of its members, whichever ones a screen shows.
   */
  @NonNull
  public final LinearLayout llPointExchangeInfo;

  @NonNull
  public final LinearLayout lytInfoHeader;

  /**
   * imgBrand and imgPeBrand are two distinct ImageView IDs. Confusing them in the layout would
   * pass bind but show images in the wrong place.
   */
  @NonNull
  public final ImageView imgBrand;

  @NonNull
  public final TextView tvPeBrandName;

  @NonNull
  public final TextView tvPePaymentType;

  @NonNull
  public final TextView tvPeAmount;

  @NonNull
  public final ImageView imgPeBrand;

  @NonNull
  public final TextView tvPeItemName;

  @NonNull
  public final TextView tvPeExchangeNumber;

  @NonNull
  public final TextView tvPeExchangeAmount;

  /**
   * llMissionActivity with tvMissionName and tvMissionDesc form the last group of text views
   * before the run of containers.
   */
  @NonNull
  public final LinearLayout llMissionActivity;

  @NonNull
  public final TextView tvMissionName;

  @NonNull
  public final TextView tvMissionDesc;

  /**
   * From llDetails to llReason, twelve LinearLayout containers are bound in a row. bind treats
   * each as required and does not touch their children.
   */
  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final LinearLayout llCommission;

  @NonNull
  public final LinearLayout llCommissionInfo;

  @NonNull
  public final LinearLayout llItemOrder;

  @NonNull
  public final LinearLayout llOrderItems;

  @NonNull
  public final LinearLayout llShippingInfo;

  @NonNull
  public final LinearLayout llShippingAddress;

  @NonNull
  public final LinearLayout llRecipientDetail;

  @NonNull
  public final LinearLayout llPaymentMethod;

  @NonNull
  public final LinearLayout llTransactionSummary;

  @NonNull
  public final LinearLayout llReason;

  /**
   * lytBottom and bAction are the last two lookups. A missing bAction is reported only after
   * fifty-nine successful searches.
   */
  @NonNull
  public final LinearLayout lytBottom;

  @NonNull
  public final Button bAction;

  /**
   * Private and called only from bind with sixty-one positional arguments. Long runs share a type
   * (LinearLayout, TextView), so swapping two of them compiles but wires views to the wrong
   * fields.
   */
  private FragmentTransactionDetailV2Binding(@NonNull NestedScrollView rootView, @NonNull ImageView icStatusTrx, @NonNull TextView tvTrxType, @NonNull TextView tvTrxNoType, @NonNull TextView tvTrxNo, @NonNull TextView tvTrxDate, @NonNull LinearLayout llStepViewStatus, @NonNull TextView tvStatusTitle, @NonNull Button bRefresh, @NonNull SteppedView svStatus, @NonNull LinearLayout lytInfoCompletePayment, @NonNull WebView wvInstruction, @NonNull LinearLayout viewBrandLocation, @NonNull TextView tvBrandName, @NonNull TextView tvBrandLocation, @NonNull LinearLayout groupContact, @NonNull Button bContactWhatsapp, @NonNull Button bContactPhone, @NonNull LinearLayout viewProgram, @NonNull TextView tvProgramName, @NonNull LinearLayout viewRating, @NonNull FrameLayout flRating, @NonNull TextView tvRatingInfo, @NonNull TextView tvRatingDesc, @NonNull RatingBar rbRating, @NonNull LinearLayout llInfo, @NonNull LinearLayout llAdjustmentInfo, @NonNull LinearLayout llVoidAmount, @NonNull TextView tvVoidAmountName, @NonNull TextView tvVoidAmountValue, @NonNull LinearLayout llQrisPayment, @NonNull TextView tvQrisAmount, @NonNull LinearLayout llQrisDetails, @NonNull TextView tvQrisInvoiceNo, @NonNull LinearLayout llPointExchangeInfo, @NonNull LinearLayout lytInfoHeader, @NonNull ImageView imgBrand, @NonNull TextView tvPeBrandName, @NonNull TextView tvPePaymentType, @NonNull TextView tvPeAmount, @NonNull ImageView imgPeBrand, @NonNull TextView tvPeItemName, @NonNull TextView tvPeExchangeNumber, @NonNull TextView tvPeExchangeAmount, @NonNull LinearLayout llMissionActivity, @NonNull TextView tvMissionName, @NonNull TextView tvMissionDesc, @NonNull LinearLayout llDetails, @NonNull LinearLayout llRewards, @NonNull LinearLayout llCommission, @NonNull LinearLayout llCommissionInfo, @NonNull LinearLayout llItemOrder, @NonNull LinearLayout llOrderItems, @NonNull LinearLayout llShippingInfo, @NonNull LinearLayout llShippingAddress, @NonNull LinearLayout llRecipientDetail, @NonNull LinearLayout llPaymentMethod, @NonNull LinearLayout llTransactionSummary, @NonNull LinearLayout llReason, @NonNull LinearLayout lytBottom, @NonNull Button bAction) {
    this.rootView = rootView;
    this.icStatusTrx = icStatusTrx;
    this.tvTrxType = tvTrxType;
    this.tvTrxNoType = tvTrxNoType;
    this.tvTrxNo = tvTrxNo;
    this.tvTrxDate = tvTrxDate;
    this.llStepViewStatus = llStepViewStatus;
    this.tvStatusTitle = tvStatusTitle;
    this.bRefresh = bRefresh;
    this.svStatus = svStatus;
    this.lytInfoCompletePayment = lytInfoCompletePayment;
    this.wvInstruction = wvInstruction;
    this.viewBrandLocation = viewBrandLocation;
    this.tvBrandName = tvBrandName;
    this.tvBrandLocation = tvBrandLocation;
    this.groupContact = groupContact;
    this.bContactWhatsapp = bContactWhatsapp;
    this.bContactPhone = bContactPhone;
    this.viewProgram = viewProgram;
    this.tvProgramName = tvProgramName;
    this.viewRating = viewRating;
    this.flRating = flRating;
    this.tvRatingInfo = tvRatingInfo;
    this.tvRatingDesc = tvRatingDesc;
    this.rbRating = rbRating;
    this.llInfo = llInfo;
    this.llAdjustmentInfo = llAdjustmentInfo;
    this.llVoidAmount = llVoidAmount;
    this.tvVoidAmountName = tvVoidAmountName;
    this.tvVoidAmountValue = tvVoidAmountValue;
    this.llQrisPayment = llQrisPayment;
    this.tvQrisAmount = tvQrisAmount;
    this.llQrisDetails = llQrisDetails;
    this.tvQrisInvoiceNo = tvQrisInvoiceNo;
    this.llPointExchangeInfo = llPointExchangeInfo;
    this.lytInfoHeader = lytInfoHeader;
    this.imgBrand = imgBrand;
    this.tvPeBrandName = tvPeBrandName;
    this.tvPePaymentType = tvPePaymentType;
    this.tvPeAmount = tvPeAmount;
    this.imgPeBrand = imgPeBrand;
    this.tvPeItemName = tvPeItemName;
    this.tvPeExchangeNumber = tvPeExchangeNumber;
    this.tvPeExchangeAmount = tvPeExchangeAmount;
    this.llMissionActivity = llMissionActivity;
    this.tvMissionName = tvMissionName;
    this.tvMissionDesc = tvMissionDesc;
    this.llDetails = llDetails;
    this.llRewards = llRewards;
    this.llCommission = llCommission;
    this.llCommissionInfo = llCommissionInfo;
    this.llItemOrder = llItemOrder;
    this.llOrderItems = llOrderItems;
    this.llShippingInfo = llShippingInfo;
    this.llShippingAddress = llShippingAddress;
    this.llRecipientDetail = llRecipientDetail;
    this.llPaymentMethod = llPaymentMethod;
    this.llTransactionSummary = llTransactionSummary;
    this.llReason = llReason;
    this.lytBottom = lytBottom;
    this.bAction = bAction;
  }

  /**
   * Returns the NestedScrollView root. A caller that expects a LinearLayout root, as the sibling
   * bindings return, must use this type instead.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The root is returned with no container layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached whatever the flag says, so parent only turns the root's layout_ attributes
    // into layout params. Attaching is left to the manual addView below, which throws a
    // NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_transaction_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionDetailV2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the failing view. Views found
    // earlier are dropped without building a holder.
    missingId: {
      id = R.id.icStatusTrx;
      // findChildViewById searches the whole tree below rootView but skips rootView itself. Each
      // lookup starts a fresh search, so bind does sixty separate tree walks. A view of the wrong
      // class under an ID throws ClassCastException here rather than the missing-view error.
      ImageView icStatusTrx = ViewBindings.findChildViewById(rootView, id);
      if (icStatusTrx == null) {
        break missingId;
      }

      id = R.id.tvTrxType;
      TextView tvTrxType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrxType == null) {
        break missingId;
      }

      id = R.id.tvTrxNoType;
      TextView tvTrxNoType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrxNoType == null) {
        break missingId;
      }

      id = R.id.tvTrxNo;
      TextView tvTrxNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrxNo == null) {
        break missingId;
      }

      id = R.id.tvTrxDate;
      TextView tvTrxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTrxDate == null) {
        break missingId;
      }

      id = R.id.llStepViewStatus;
      LinearLayout llStepViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStepViewStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.bRefresh;
      Button bRefresh = ViewBindings.findChildViewById(rootView, id);
      if (bRefresh == null) {
        break missingId;
      }

      id = R.id.svStatus;
      // The result must be a SteppedView, or this assignment throws ClassCastException.
      SteppedView svStatus = ViewBindings.findChildViewById(rootView, id);
      if (svStatus == null) {
        break missingId;
      }

      id = R.id.lytInfoCompletePayment;
      LinearLayout lytInfoCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (lytInfoCompletePayment == null) {
        break missingId;
      }

      id = R.id.wvInstruction;
      // The result must be a WebView. Finding it here does not load a page.
      WebView wvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (wvInstruction == null) {
        break missingId;
      }

      id = R.id.viewBrandLocation;
      LinearLayout viewBrandLocation = ViewBindings.findChildViewById(rootView, id);
      if (viewBrandLocation == null) {
        break missingId;
      }

      id = R.id.tvBrandName;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      id = R.id.tvBrandLocation;
      TextView tvBrandLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandLocation == null) {
        break missingId;
      }

      id = R.id.groupContact;
      LinearLayout groupContact = ViewBindings.findChildViewById(rootView, id);
      if (groupContact == null) {
        break missingId;
      }

      id = R.id.bContactWhatsapp;
      Button bContactWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bContactWhatsapp == null) {
        break missingId;
      }

      id = R.id.bContactPhone;
      Button bContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (bContactPhone == null) {
        break missingId;
      }

      id = R.id.viewProgram;
      LinearLayout viewProgram = ViewBindings.findChildViewById(rootView, id);
      if (viewProgram == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.viewRating;
      LinearLayout viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = R.id.flRating;
      FrameLayout flRating = ViewBindings.findChildViewById(rootView, id);
      if (flRating == null) {
        break missingId;
      }

      id = R.id.tvRatingInfo;
      TextView tvRatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingInfo == null) {
        break missingId;
      }

      id = R.id.tvRatingDesc;
      TextView tvRatingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingDesc == null) {
        break missingId;
      }

      id = R.id.rbRating;
      // The result must be a RatingBar, or this assignment throws ClassCastException.
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.llAdjustmentInfo;
      LinearLayout llAdjustmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustmentInfo == null) {
        break missingId;
      }

      id = R.id.llVoidAmount;
      LinearLayout llVoidAmount = ViewBindings.findChildViewById(rootView, id);
      if (llVoidAmount == null) {
        break missingId;
      }

      id = R.id.tvVoidAmountName;
      TextView tvVoidAmountName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoidAmountName == null) {
        break missingId;
      }

      id = R.id.tvVoidAmountValue;
      TextView tvVoidAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVoidAmountValue == null) {
        break missingId;
      }

      id = R.id.llQrisPayment;
      LinearLayout llQrisPayment = ViewBindings.findChildViewById(rootView, id);
      if (llQrisPayment == null) {
        break missingId;
      }

      id = R.id.tvQrisAmount;
      TextView tvQrisAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvQrisAmount == null) {
        break missingId;
      }

      id = R.id.llQrisDetails;
      LinearLayout llQrisDetails = ViewBindings.findChildViewById(rootView, id);
      if (llQrisDetails == null) {
        break missingId;
      }

      id = R.id.tvQrisInvoiceNo;
      TextView tvQrisInvoiceNo = ViewBindings.findChildViewById(rootView, id);
      if (tvQrisInvoiceNo == null) {
        break missingId;
      }

      id = R.id.llPointExchangeInfo;
      LinearLayout llPointExchangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPointExchangeInfo == null) {
        break missingId;
      }

      id = R.id.lytInfoHeader;
      LinearLayout lytInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytInfoHeader == null) {
        break missingId;
      }

      id = R.id.imgBrand;
      ImageView imgBrand = ViewBindings.findChildViewById(rootView, id);
      if (imgBrand == null) {
        break missingId;
      }

      id = R.id.tvPeBrandName;
      TextView tvPeBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeBrandName == null) {
        break missingId;
      }

      id = R.id.tvPePaymentType;
      TextView tvPePaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPePaymentType == null) {
        break missingId;
      }

      id = R.id.tvPeAmount;
      TextView tvPeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeAmount == null) {
        break missingId;
      }

      id = R.id.imgPeBrand;
      ImageView imgPeBrand = ViewBindings.findChildViewById(rootView, id);
      if (imgPeBrand == null) {
        break missingId;
      }

      id = R.id.tvPeItemName;
      TextView tvPeItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeItemName == null) {
        break missingId;
      }

      id = R.id.tvPeExchangeNumber;
      TextView tvPeExchangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPeExchangeNumber == null) {
        break missingId;
      }

      id = R.id.tvPeExchangeAmount;
      TextView tvPeExchangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeExchangeAmount == null) {
        break missingId;
      }

      id = R.id.llMissionActivity;
      LinearLayout llMissionActivity = ViewBindings.findChildViewById(rootView, id);
      if (llMissionActivity == null) {
        break missingId;
      }

      id = R.id.tvMissionName;
      TextView tvMissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionName == null) {
        break missingId;
      }

      id = R.id.tvMissionDesc;
      TextView tvMissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionDesc == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.llRewards;
      LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRewards == null) {
        break missingId;
      }

      id = R.id.llCommission;
      LinearLayout llCommission = ViewBindings.findChildViewById(rootView, id);
      if (llCommission == null) {
        break missingId;
      }

      id = R.id.llCommissionInfo;
      LinearLayout llCommissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCommissionInfo == null) {
        break missingId;
      }

      id = R.id.llItemOrder;
      LinearLayout llItemOrder = ViewBindings.findChildViewById(rootView, id);
      if (llItemOrder == null) {
        break missingId;
      }

      id = R.id.llOrderItems;
      LinearLayout llOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (llOrderItems == null) {
        break missingId;
      }

      id = R.id.llShippingInfo;
      LinearLayout llShippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShippingInfo == null) {
        break missingId;
      }

      id = R.id.llShippingAddress;
      LinearLayout llShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (llShippingAddress == null) {
        break missingId;
      }

      id = R.id.llRecipientDetail;
      LinearLayout llRecipientDetail = ViewBindings.findChildViewById(rootView, id);
      if (llRecipientDetail == null) {
        break missingId;
      }

      id = R.id.llPaymentMethod;
      LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentMethod == null) {
        break missingId;
      }

      id = R.id.llTransactionSummary;
      LinearLayout llTransactionSummary = ViewBindings.findChildViewById(rootView, id);
      if (llTransactionSummary == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.lytBottom;
      LinearLayout lytBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytBottom == null) {
        break missingId;
      }

      id = R.id.bAction;
      // Last lookup. Reaching the return below means all sixty IDs were found.
      Button bAction = ViewBindings.findChildViewById(rootView, id);
      if (bAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a NestedScrollView, for example if
      // it were a LinearLayout like the sibling layouts.
      return new FragmentTransactionDetailV2Binding((NestedScrollView) rootView, icStatusTrx, tvTrxType, tvTrxNoType, tvTrxNo, tvTrxDate, llStepViewStatus, tvStatusTitle, bRefresh, svStatus, lytInfoCompletePayment, wvInstruction, viewBrandLocation, tvBrandName, tvBrandLocation, groupContact, bContactWhatsapp, bContactPhone, viewProgram, tvProgramName, viewRating, flRating, tvRatingInfo, tvRatingDesc, rbRating, llInfo, llAdjustmentInfo, llVoidAmount, tvVoidAmountName, tvVoidAmountValue, llQrisPayment, tvQrisAmount, llQrisDetails, tvQrisInvoiceNo, llPointExchangeInfo, lytInfoHeader, imgBrand, tvPeBrandName, tvPePaymentType, tvPeAmount, imgPeBrand, tvPeItemName, tvPeExchangeNumber, tvPeExchangeAmount, llMissionActivity, tvMissionName, tvMissionDesc, llDetails, llRewards, llCommission, llCommissionInfo, llItemOrder, llOrderItems, llShippingInfo, llShippingAddress, llRecipientDetail, llPaymentMethod, llTransactionSummary, llReason, lytBottom, bAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only llReason is missing, fifty-seven lookups succeed first. This
    // NullPointerException's message then ends with the resource name of R.id.llReason.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
