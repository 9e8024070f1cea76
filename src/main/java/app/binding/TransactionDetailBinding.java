/*
 * Holds typed references to the named views of the transaction detail layout so callers can reach
 * them without repeated lookups. bind takes an already inflated root view and looks up each child
 * by its resource id in a fixed order. The first id it cannot find stops it with a
 * NullPointerException naming that id. Once every lookup succeeds, bind casts the root to
 * ConstraintLayout and passes everything into the private constructor. Every field is final and
 * keeps the view found at bind time. A view later swapped into the hierarchy is not picked up;
 * only a new bind sees it.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.eldarel.wallet.common.widget.SteppedView;
import com.eldarel.wallet.common.widget.TitleTextView;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Meets the ViewBinding contract through getRoot. The views are public final fields rather than
 * getters, so callers read them directly but cannot reassign them after construction.
 */
public final class TransactionDetailBinding implements ViewBinding {

    /**
     * The only field that is not public; callers reach it through getRoot. It is the same object
     * passed to bind, narrowed by the cast at the end of bind.
     */
    private final ConstraintLayout root;

    /**
     * Typed MaterialButton, as is bRefresh, so Material button methods are reachable without a
     * cast. The lookup uses R.id.bAction, whose camel case id matches the field name unchanged.
     */
    public final MaterialButton bAction;
    /**
     * The two contact buttons are looked up separately, so both ids must exist in the layout even
     * on screens where the contact part is hidden.
     */
    public final AppCompatImageButton bContactPhone;
    public final AppCompatImageButton bContactWhatsapp;
    public final MaterialButton bRefresh;
    /**
     * Comes from R.id.brand_location and is a separate view from tvBrandLocation
     * (tv_brand_location) and viewBrandLocation (view_brand_location). Setting text or visibility
     * on one of the three leaves the other two unchanged.
     */
    public final AppCompatTextView brandLocation;
    /**
     * cvImage and cvImagePeBrand are distinct MaterialCardView instances found under cv_image and
     * cv_image_pe_brand. Card styling set on one does not carry over to the other.
     */
    public final MaterialCardView cvImage;
    public final MaterialCardView cvImagePeBrand;
    public final FrameLayout flRating;
    /**
     * A ConstraintLayout Group draws nothing itself. That library applies the Group's visibility
     * to the views it references, so toggling groupContact can override visibility set directly on
     * those views.
     */
    public final Group groupContact;
    public final ImageView icStatusTrx;
    public final ImageView imgBrand;
    public final ImageView imgPeBrand;
    /**
     * Only this image field is AppCompatImageView; icStatusTrx, imgBrand and imgPeBrand are plain
     * ImageView. A narrower declared type makes bind stricter, because the view under the id must
     * be at least that type or the assignment fails.
     */
    public final AppCompatImageView ivInfoHeader;
    /**
     * Declared as plain View, like lineDottedPe. Only base View methods such as visibility and
     * background are reachable, and bind accepts any view type under line_dotted.
     */
    public final View lineDotted;
    public final View lineDottedPe;
    /**
     * Snake case ids map to camel case fields: ll_adjustment_info becomes llAdjustmentInfo. Camel
     * case ids such as llCommission and llCommissionInfo keep their names as they are.
     */
    public final LinearLayout llAdjustmentInfo;
    public final LinearLayout llCommission;
    public final LinearLayout llCommissionInfo;
    public final LinearLayout llDetails;
    public final LinearLayout llInfo;
    public final LinearLayout llItemOrder;
    public final LinearLayout llMissionActivity;
    public final LinearLayout llOrderItems;
    public final LinearLayout llPaymentMethod;
    /**
     * Despite the ll prefix, this field and llQrisDetails, llQrisPayment, llStepViewStatus and
     * llVoidAmount are typed ConstraintLayout. LinearLayout methods such as setOrientation are
     * therefore not available on them.
     */
    public final ConstraintLayout llPointExchangeInfo;
    public final ConstraintLayout llQrisDetails;
    public final ConstraintLayout llQrisPayment;
    public final LinearLayout llReason;
    public final LinearLayout llRecipientDetail;
    public final LinearLayout llRewards;
    public final LinearLayout llShippingAddress;
    public final LinearLayout llShippingInfo;
    public final ConstraintLayout llStepViewStatus;
    public final LinearLayout llTransactionSummary;
    public final ConstraintLayout llVoidAmount;
    /**
     * The lyt prefix says nothing about type. lytBottom is a FrameLayout, lytInfoCompletePayment a
     * LinearLayout and lytInfoHeader a ConstraintLayout.
     */
    public final FrameLayout lytBottom;
    public final LinearLayout lytInfoCompletePayment;
    public final ConstraintLayout lytInfoHeader;
    /**
     * pointExchange (point_exchange) is its own TextView, separate from the container
     * llPointExchangeInfo. Hiding this text alone leaves the container and its other children
     * visible.
     */
    public final TextView pointExchange;
    /**
     * program, tvProgramName and viewProgram are three separate views from program,
     * tv_program_name and view_program. Only viewProgram is a container, a LinearLayout.
     */
    public final AppCompatTextView program;
    /**
     * qrisDetail and qrisPayment are TextViews from qris_detail and qris_payment. They are
     * distinct from the ConstraintLayout containers llQrisDetails and llQrisPayment.
     */
    public final TextView qrisDetail;
    public final TextView qrisPayment;
    /**
     * The rating widget comes from the com.willy.ratingbar library. flRating (a FrameLayout) and
     * viewRating (a LinearLayout) are separate views with their own ids, so hiding the bar does
     * not hide them.
     */
    public final ScaleRatingBar ratingBar;
    /**
     * A NestedScrollView. Every field is resolved at bind time whether or not its view is on
     * screen, so scroll position never affects which views are found.
     */
    public final NestedScrollView scrollContent;
    /**
     * Typed SteppedView from the common widget package. If a view of an unrelated class carries
     * R.id.svStatus, bind throws ClassCastException at this lookup.
     */
    public final SteppedView svStatus;
    public final AppCompatTextView tvBrandLocation;
    public final AppCompatTextView tvBrandName;
    public final AppCompatTextView tvDate;
    public final TextView tvInfoHeader;
    public final TextView tvMissionActivityName;
    public final TextView tvMissionActivityType;
    /**
     * The tvPe fields are six TextViews, each found under its own snake case id starting with
     * tv_pe_. They sit alongside imgPeBrand, cvImagePeBrand and lineDottedPe.
     */
    public final TextView tvPeAmount;
    public final TextView tvPeBrandName;
    public final TextView tvPeExchangeAmount;
    public final TextView tvPeExchangeNumber;
    public final TextView tvPeItemName;
    public final TextView tvPePaymentType;
    public final TextView tvPoweredByDoku;
    public final AppCompatTextView tvProgramName;
    /**
     * The three tvQris text fields are found under tv_qris_amount, tv_qris_invoice_no and
     * tv_qris_invoice_no_title. The title and the value are separate views, so each needs its own
     * text.
     */
    public final TextView tvQrisAmount;
    public final TextView tvQrisInvoiceNo;
    public final TextView tvQrisInvoiceNoTitle;
    public final AppCompatTextView tvRatingDesc;
    public final AppCompatTextView tvRatingInfo;
    /**
     * Typed TitleTextView, the second custom widget class here. As with svStatus, a view of
     * another class under R.id.tvStatus makes bind throw ClassCastException.
     */
    public final TitleTextView tvStatus;
    public final TextView tvTitle;
    /**
     * tvTrxDate (tv_trx_date) and tvDate (tv_date) are different views. Writing a date to one does
     * not fill the other.
     */
    public final AppCompatTextView tvTrxDate;
    public final AppCompatTextView tvTrxNo;
    public final AppCompatTextView tvTrxNoType;
    public final AppCompatTextView tvTrxType;
    /**
     * tvVoidAmountName and tvVoidAmountValue are separate from voidAmount (void_amount) and from
     * the ConstraintLayout llVoidAmount.
     */
    public final TextView tvVoidAmountName;
    public final TextView tvVoidAmountValue;
    public final ConstraintLayout viewBrandLocation;
    public final LinearLayout viewProgram;
    public final LinearLayout viewRating;
    public final TextView voidAmount;
    /**
     * A WebView held by a final field. The binding keeps a strong reference to it, so keeping the
     * binding longer than the layout also keeps this view and its hierarchy reachable.
     */
    public final WebView wvInstruction;

    /**
     * Private, so bind in this class builds instances here, and only after every lookup has
     * returned non-null. The parameters follow field order. Many neighbouring parameters share a
     * type, such as runs of TextView or LinearLayout, so a swapped argument would still compile
     * but wire the wrong view to a field.
     */
    private TransactionDetailBinding(ConstraintLayout root,
                                       MaterialButton bAction,
                                       AppCompatImageButton bContactPhone,
                                       AppCompatImageButton bContactWhatsapp,
                                       MaterialButton bRefresh,
                                       AppCompatTextView brandLocation,
                                       MaterialCardView cvImage,
                                       MaterialCardView cvImagePeBrand,
                                       FrameLayout flRating,
                                       Group groupContact,
                                       ImageView icStatusTrx,
                                       ImageView imgBrand,
                                       ImageView imgPeBrand,
                                       AppCompatImageView ivInfoHeader,
                                       View lineDotted,
                                       View lineDottedPe,
                                       LinearLayout llAdjustmentInfo,
                                       LinearLayout llCommission,
                                       LinearLayout llCommissionInfo,
                                       LinearLayout llDetails,
                                       LinearLayout llInfo,
                                       LinearLayout llItemOrder,
                                       LinearLayout llMissionActivity,
                                       LinearLayout llOrderItems,
                                       LinearLayout llPaymentMethod,
                                       ConstraintLayout llPointExchangeInfo,
                                       ConstraintLayout llQrisDetails,
                                       ConstraintLayout llQrisPayment,
                                       LinearLayout llReason,
                                       LinearLayout llRecipientDetail,
                                       LinearLayout llRewards,
                                       LinearLayout llShippingAddress,
                                       LinearLayout llShippingInfo,
                                       ConstraintLayout llStepViewStatus,
                                       LinearLayout llTransactionSummary,
                                       ConstraintLayout llVoidAmount,
                                       FrameLayout lytBottom,
                                       LinearLayout lytInfoCompletePayment,
                                       ConstraintLayout lytInfoHeader,
                                       TextView pointExchange,
                                       AppCompatTextView program,
                                       TextView qrisDetail,
                                       TextView qrisPayment,
                                       ScaleRatingBar ratingBar,
                                       NestedScrollView scrollContent,
                                       SteppedView svStatus,
                                       AppCompatTextView tvBrandLocation,
                                       AppCompatTextView tvBrandName,
                                       AppCompatTextView tvDate,
                                       TextView tvInfoHeader,
                                       TextView tvMissionActivityName,
                                       TextView tvMissionActivityType,
                                       TextView tvPeAmount,
                                       TextView tvPeBrandName,
                                       TextView tvPeExchangeAmount,
                                       TextView tvPeExchangeNumber,
                                       TextView tvPeItemName,
                                       TextView tvPePaymentType,
                                       TextView tvPoweredByDoku,
                                       AppCompatTextView tvProgramName,
                                       TextView tvQrisAmount,
                                       TextView tvQrisInvoiceNo,
                                       TextView tvQrisInvoiceNoTitle,
                                       AppCompatTextView tvRatingDesc,
                                       AppCompatTextView tvRatingInfo,
                                       TitleTextView tvStatus,
                                       TextView tvTitle,
                                       AppCompatTextView tvTrxDate,
                                       AppCompatTextView tvTrxNo,
                                       AppCompatTextView tvTrxNoType,
                                       AppCompatTextView tvTrxType,
                                       TextView tvVoidAmountName,
                                       TextView tvVoidAmountValue,
                                       ConstraintLayout viewBrandLocation,
                                       LinearLayout viewProgram,
                                       LinearLayout viewRating,
                                       TextView voidAmount,
                                       WebView wvInstruction) {
        // Each field is final, so this constructor is the one place it gets a value.
        this.root = root;
        // The assignments follow declaration order, one per parameter. The names match, so a
        // missing this. prefix would assign a parameter to itself and leave the field unset, which
        // the compiler rejects for a final field.
        this.bAction = bAction;
        this.bContactPhone = bContactPhone;
        this.bContactWhatsapp = bContactWhatsapp;
        this.bRefresh = bRefresh;
        this.brandLocation = brandLocation;
        this.cvImage = cvImage;
        this.cvImagePeBrand = cvImagePeBrand;
        this.flRating = flRating;
        this.groupContact = groupContact;
        this.icStatusTrx = icStatusTrx;
        this.imgBrand = imgBrand;
        this.imgPeBrand = imgPeBrand;
        this.ivInfoHeader = ivInfoHeader;
        this.lineDotted = lineDotted;
        this.lineDottedPe = lineDottedPe;
        this.llAdjustmentInfo = llAdjustmentInfo;
        this.llCommission = llCommission;
        this.llCommissionInfo = llCommissionInfo;
        this.llDetails = llDetails;
        this.llInfo = llInfo;
        this.llItemOrder = llItemOrder;
        this.llMissionActivity = llMissionActivity;
        this.llOrderItems = llOrderItems;
        this.llPaymentMethod = llPaymentMethod;
        this.llPointExchangeInfo = llPointExchangeInfo;
        this.llQrisDetails = llQrisDetails;
        this.llQrisPayment = llQrisPayment;
        this.llReason = llReason;
        this.llRecipientDetail = llRecipientDetail;
        this.llRewards = llRewards;
        this.llShippingAddress = llShippingAddress;
        this.llShippingInfo = llShippingInfo;
        this.llStepViewStatus = llStepViewStatus;
        this.llTransactionSummary = llTransactionSummary;
        this.llVoidAmount = llVoidAmount;
        this.lytBottom = lytBottom;
        this.lytInfoCompletePayment = lytInfoCompletePayment;
        this.lytInfoHeader = lytInfoHeader;
        this.pointExchange = pointExchange;
        this.program = program;
        this.qrisDetail = qrisDetail;
        this.qrisPayment = qrisPayment;
        this.ratingBar = ratingBar;
        this.scrollContent = scrollContent;
        // svStatus and tvStatus hold the two custom widget instances. Their stored type matches
        // the constructor parameter, so no further cast happens here.
        this.svStatus = svStatus;
        this.tvBrandLocation = tvBrandLocation;
        this.tvBrandName = tvBrandName;
        this.tvDate = tvDate;
        this.tvInfoHeader = tvInfoHeader;
        this.tvMissionActivityName = tvMissionActivityName;
        this.tvMissionActivityType = tvMissionActivityType;
        this.tvPeAmount = tvPeAmount;
        this.tvPeBrandName = tvPeBrandName;
        this.tvPeExchangeAmount = tvPeExchangeAmount;
        this.tvPeExchangeNumber = tvPeExchangeNumber;
        this.tvPeItemName = tvPeItemName;
        this.tvPePaymentType = tvPePaymentType;
        this.tvPoweredByDoku = tvPoweredByDoku;
        this.tvProgramName = tvProgramName;
        this.tvQrisAmount = tvQrisAmount;
        this.tvQrisInvoiceNo = tvQrisInvoiceNo;
        this.tvQrisInvoiceNoTitle = tvQrisInvoiceNoTitle;
        this.tvRatingDesc = tvRatingDesc;
        this.tvRatingInfo = tvRatingInfo;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvTrxDate = tvTrxDate;
        this.tvTrxNo = tvTrxNo;
        this.tvTrxNoType = tvTrxNoType;
        this.tvTrxType = tvTrxType;
        this.tvVoidAmountName = tvVoidAmountName;
        this.tvVoidAmountValue = tvVoidAmountValue;
        this.viewBrandLocation = viewBrandLocation;
        this.viewProgram = viewProgram;
        this.viewRating = viewRating;
        this.voidAmount = voidAmount;
        // The last assignment. Java final field rules make all these references visible to any
        // thread that later sees this object, provided the constructor does not leak this.
        this.wvInstruction = wvInstruction;
    }

    /**
     * Precondition: rootView is the inflated root of this layout. Each of the 77 child lookups
     * goes through ViewBindings.findChildViewById, which searches inside rootView and returns null
     * when no view has the id. Every lookup walks the hierarchy, so call bind once per inflation
     * and keep the result rather than rebinding.
     */
    public static TransactionDetailBinding bind(View rootView) {
        // id is one reused local so the error message always names the id that just failed. For
        // example, if bAction is absent, the message reads "Missing required view with ID: "
        // followed by the resource name, which getResourceName returns in package:id/bAction form.
        int id = R.id.bAction;
        // findChildViewById is generic, and assigning its result to MaterialButton makes Java
        // insert a cast. If the view under this id is some other class, a ClassCastException is
        // thrown here instead of the null check below.
        MaterialButton bAction = ViewBindings.findChildViewById(rootView, id);
        // The first missing view ends bind with this exception and later lookups never run.
        // Several missing ids therefore show up one at a time, in the order of these checks.
        if (bAction == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bContactPhone;
        AppCompatImageButton bContactPhone = ViewBindings.findChildViewById(rootView, id);
        if (bContactPhone == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bContactWhatsapp;
        AppCompatImageButton bContactWhatsapp = ViewBindings.findChildViewById(rootView, id);
        if (bContactWhatsapp == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.bRefresh;
        MaterialButton bRefresh = ViewBindings.findChildViewById(rootView, id);
        if (bRefresh == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Looks up brand_location, not tv_brand_location. That second id is resolved further down
        // for tvBrandLocation.
        id = R.id.brand_location;
        AppCompatTextView brandLocation = ViewBindings.findChildViewById(rootView, id);
        if (brandLocation == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.cv_image;
        MaterialCardView cvImage = ViewBindings.findChildViewById(rootView, id);
        if (cvImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.cv_image_pe_brand;
        MaterialCardView cvImagePeBrand = ViewBindings.findChildViewById(rootView, id);
        if (cvImagePeBrand == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.fl_rating;
        FrameLayout flRating = ViewBindings.findChildViewById(rootView, id);
        if (flRating == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // A Group is itself a view in the hierarchy with its own id, so it is looked up and null
        // checked like any other child.
        id = R.id.group_contact;
        Group groupContact = ViewBindings.findChildViewById(rootView, id);
        if (groupContact == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ic_status_trx;
        ImageView icStatusTrx = ViewBindings.findChildViewById(rootView, id);
        if (icStatusTrx == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.img_brand;
        ImageView imgBrand = ViewBindings.findChildViewById(rootView, id);
        if (imgBrand == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.img_pe_brand;
        ImageView imgPeBrand = ViewBindings.findChildViewById(rootView, id);
        if (imgPeBrand == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ivInfoHeader;
        AppCompatImageView ivInfoHeader = ViewBindings.findChildViewById(rootView, id);
        if (ivInfoHeader == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The target type is View, so any view class under line_dotted passes. Only a missing id
        // can fail this step.
        id = R.id.line_dotted;
        View lineDotted = ViewBindings.findChildViewById(rootView, id);
        if (lineDotted == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.line_dotted_pe;
        View lineDottedPe = ViewBindings.findChildViewById(rootView, id);
        if (lineDottedPe == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Shows the id to field mapping: R.id.ll_adjustment_info is stored in the local
        // llAdjustmentInfo and later passed as the 16th child argument.
        id = R.id.ll_adjustment_info;
        LinearLayout llAdjustmentInfo = ViewBindings.findChildViewById(rootView, id);
        if (llAdjustmentInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.llCommission;
        LinearLayout llCommission = ViewBindings.findChildViewById(rootView, id);
        if (llCommission == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.llCommissionInfo;
        LinearLayout llCommissionInfo = ViewBindings.findChildViewById(rootView, id);
        if (llCommissionInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_details;
        LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
        if (llDetails == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_info;
        LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
        if (llInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_item_order;
        LinearLayout llItemOrder = ViewBindings.findChildViewById(rootView, id);
        if (llItemOrder == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_mission_activity;
        LinearLayout llMissionActivity = ViewBindings.findChildViewById(rootView, id);
        if (llMissionActivity == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_order_items;
        LinearLayout llOrderItems = ViewBindings.findChildViewById(rootView, id);
        if (llOrderItems == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_payment_method;
        LinearLayout llPaymentMethod = ViewBindings.findChildViewById(rootView, id);
        if (llPaymentMethod == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The target type is ConstraintLayout. A LinearLayout under ll_point_exchange_info would
        // fail with ClassCastException even though the field name starts with ll.
        id = R.id.ll_point_exchange_info;
        ConstraintLayout llPointExchangeInfo = ViewBindings.findChildViewById(rootView, id);
        if (llPointExchangeInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_qris_details;
        ConstraintLayout llQrisDetails = ViewBindings.findChildViewById(rootView, id);
        if (llQrisDetails == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_qris_payment;
        ConstraintLayout llQrisPayment = ViewBindings.findChildViewById(rootView, id);
        if (llQrisPayment == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_reason;
        LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
        if (llReason == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_recipient_detail;
        LinearLayout llRecipientDetail = ViewBindings.findChildViewById(rootView, id);
        if (llRecipientDetail == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_rewards;
        LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
        if (llRewards == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_shipping_address;
        LinearLayout llShippingAddress = ViewBindings.findChildViewById(rootView, id);
        if (llShippingAddress == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_shipping_info;
        LinearLayout llShippingInfo = ViewBindings.findChildViewById(rootView, id);
        if (llShippingInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_step_view_status;
        ConstraintLayout llStepViewStatus = ViewBindings.findChildViewById(rootView, id);
        if (llStepViewStatus == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_transaction_summary;
        LinearLayout llTransactionSummary = ViewBindings.findChildViewById(rootView, id);
        if (llTransactionSummary == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.ll_void_amount;
        ConstraintLayout llVoidAmount = ViewBindings.findChildViewById(rootView, id);
        if (llVoidAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // From here the ids switch back to camel case (lytBottom, lytInfoCompletePayment,
        // lytInfoHeader). The resource name in an error message is therefore spelled exactly as
        // the field.
        id = R.id.lytBottom;
        FrameLayout lytBottom = ViewBindings.findChildViewById(rootView, id);
        if (lytBottom == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.lytInfoCompletePayment;
        LinearLayout lytInfoCompletePayment = ViewBindings.findChildViewById(rootView, id);
        if (lytInfoCompletePayment == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.lytInfoHeader;
        ConstraintLayout lytInfoHeader = ViewBindings.findChildViewById(rootView, id);
        if (lytInfoHeader == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.point_exchange;
        TextView pointExchange = ViewBindings.findChildViewById(rootView, id);
        if (pointExchange == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.program;
        AppCompatTextView program = ViewBindings.findChildViewById(rootView, id);
        if (program == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.qris_detail;
        TextView qrisDetail = ViewBindings.findChildViewById(rootView, id);
        if (qrisDetail == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.qris_payment;
        TextView qrisPayment = ViewBindings.findChildViewById(rootView, id);
        if (qrisPayment == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The id is camel case ratingBar while the neighbouring rating text uses tv_rating_desc
        // and tvRatingInfo. A renamed id in the layout must be matched here by its exact spelling.
        id = R.id.ratingBar;
        ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.scrollContent;
        NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // If the view under svStatus is not a SteppedView, bind throws ClassCastException here,
        // before any later lookup runs.
        id = R.id.svStatus;
        SteppedView svStatus = ViewBindings.findChildViewById(rootView, id);
        if (svStatus == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_brand_location;
        AppCompatTextView tvBrandLocation = ViewBindings.findChildViewById(rootView, id);
        if (tvBrandLocation == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_brand_name;
        AppCompatTextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
        if (tvBrandName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_date;
        AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvInfoHeader;
        TextView tvInfoHeader = ViewBindings.findChildViewById(rootView, id);
        if (tvInfoHeader == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_mission_activity_name;
        TextView tvMissionActivityName = ViewBindings.findChildViewById(rootView, id);
        if (tvMissionActivityName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_mission_activity_type;
        TextView tvMissionActivityType = ViewBindings.findChildViewById(rootView, id);
        if (tvMissionActivityType == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_amount;
        TextView tvPeAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvPeAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_brand_name;
        TextView tvPeBrandName = ViewBindings.findChildViewById(rootView, id);
        if (tvPeBrandName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_exchange_amount;
        TextView tvPeExchangeAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvPeExchangeAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_exchange_number;
        TextView tvPeExchangeNumber = ViewBindings.findChildViewById(rootView, id);
        if (tvPeExchangeNumber == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_item_name;
        TextView tvPeItemName = ViewBindings.findChildViewById(rootView, id);
        if (tvPeItemName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_pe_payment_type;
        TextView tvPePaymentType = ViewBindings.findChildViewById(rootView, id);
        if (tvPePaymentType == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Looked up like every other TextView; its text and visibility are set by callers, not by
        // this binding.
        id = R.id.tv_powered_by_doku;
        TextView tvPoweredByDoku = ViewBindings.findChildViewById(rootView, id);
        if (tvPoweredByDoku == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_program_name;
        AppCompatTextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
        if (tvProgramName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_qris_amount;
        TextView tvQrisAmount = ViewBindings.findChildViewById(rootView, id);
        if (tvQrisAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_qris_invoice_no;
        TextView tvQrisInvoiceNo = ViewBindings.findChildViewById(rootView, id);
        if (tvQrisInvoiceNo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_qris_invoice_no_title;
        TextView tvQrisInvoiceNoTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvQrisInvoiceNoTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_rating_desc;
        AppCompatTextView tvRatingDesc = ViewBindings.findChildViewById(rootView, id);
        if (tvRatingDesc == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tvRatingInfo;
        AppCompatTextView tvRatingInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvRatingInfo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // Mirrors svStatus: the check is for TitleTextView, so a plain TextView under tvStatus
        // fails with a cast error rather than a null.
        id = R.id.tvStatus;
        TitleTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_trx_date;
        AppCompatTextView tvTrxDate = ViewBindings.findChildViewById(rootView, id);
        if (tvTrxDate == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_trx_no;
        AppCompatTextView tvTrxNo = ViewBindings.findChildViewById(rootView, id);
        if (tvTrxNo == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_trx_no_type;
        AppCompatTextView tvTrxNoType = ViewBindings.findChildViewById(rootView, id);
        if (tvTrxNoType == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_trx_type;
        AppCompatTextView tvTrxType = ViewBindings.findChildViewById(rootView, id);
        if (tvTrxType == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_void_amount_name;
        TextView tvVoidAmountName = ViewBindings.findChildViewById(rootView, id);
        if (tvVoidAmountName == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.tv_void_amount_value;
        TextView tvVoidAmountValue = ViewBindings.findChildViewById(rootView, id);
        if (tvVoidAmountValue == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.view_brand_location;
        ConstraintLayout viewBrandLocation = ViewBindings.findChildViewById(rootView, id);
        if (viewBrandLocation == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // view_program resolves to a LinearLayout, while view_brand_location, two lookups earlier,
        // resolves to a ConstraintLayout. The shared view_ prefix implies no common type.
        id = R.id.view_program;
        LinearLayout viewProgram = ViewBindings.findChildViewById(rootView, id);
        if (viewProgram == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.view_rating;
        LinearLayout viewRating = ViewBindings.findChildViewById(rootView, id);
        if (viewRating == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        id = R.id.void_amount;
        TextView voidAmount = ViewBindings.findChildViewById(rootView, id);
        if (voidAmount == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The final child lookup. Reaching the return below means all 77 required views were found
        // with compatible types.
        id = R.id.wvInstruction;
        WebView wvInstruction = ViewBindings.findChildViewById(rootView, id);
        if (wvInstruction == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The root is cast only after every child lookup, so a missing child is reported before a
        // wrong root type. A root that is not a ConstraintLayout throws ClassCastException here.
        // The argument order must match the constructor parameter order exactly.
        return new TransactionDetailBinding((ConstraintLayout) rootView, bAction, bContactPhone, bContactWhatsapp, bRefresh, brandLocation, cvImage, cvImagePeBrand, flRating, groupContact, icStatusTrx, imgBrand, imgPeBrand, ivInfoHeader, lineDotted, lineDottedPe, llAdjustmentInfo, llCommission, llCommissionInfo, llDetails, llInfo, llItemOrder, llMissionActivity, llOrderItems, llPaymentMethod, llPointExchangeInfo, llQrisDetails, llQrisPayment, llReason, llRecipientDetail, llRewards, llShippingAddress, llShippingInfo, llStepViewStatus, llTransactionSummary, llVoidAmount, lytBottom, lytInfoCompletePayment, lytInfoHeader, pointExchange, program, qrisDetail, qrisPayment, ratingBar, scrollContent, svStatus, tvBrandLocation, tvBrandName, tvDate, tvInfoHeader, tvMissionActivityName, tvMissionActivityType, tvPeAmount, tvPeBrandName, tvPeExchangeAmount, tvPeExchangeNumber, tvPeItemName, tvPePaymentType, tvPoweredByDoku, tvProgramName, tvQrisAmount, tvQrisInvoiceNo, tvQrisInvoiceNoTitle, tvRatingDesc, tvRatingInfo, tvStatus, tvTitle, tvTrxDate, tvTrxNo, tvTrxNoType, tvTrxType, tvVoidAmountName, tvVoidAmountValue, viewBrandLocation, viewProgram, viewRating, voidAmount, wvInstruction);
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers needing
     * constraint-specific methods on the root do not have to cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same object given to bind, which is the view to attach to whatever hosts
        // this layout.
        return root;
    }
}
