/*
 * Gives typed access to the subscription payment success screen: a ConstraintLayout root with
 * close, status and calendar icons, a copy button, a details section with label and value text
 * pairs, and three separators. inflate creates the tree from fragment_subscription_payment_success
 * and delegates to bind. bind resolves each child in field order, then constructs the holder. On
 * the first missing id it throws a NullPointerException naming that id, so an instance exists only
 * when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

public final class SubscriptionPaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bCopy;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final AppCompatImageView ivPending;

  @NonNull
  public final ConstraintLayout lytDetails;

  @NonNull
  public final ConstraintLayout lytInfo;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * separator, separator1, separator2 and vSpace are kept as plain View because only their
   * presence and layout matter to this holder; no subclass is required at those ids.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final TextView tvDateSubmit;

  @NonNull
  public final TextView tvLabelMerchantName;

  @NonNull
  public final TextView tvLabelPaymentMethod;

  @NonNull
  public final TextView tvLabelProcessPayment;

  @NonNull
  public final TextView tvLabelTotalPayment;

  @NonNull
  public final TextView tvLabelTransactionId;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvNextBilling;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvTotalPayment;

  @NonNull
  public final TextView tvTransactionId;

  @NonNull
  public final View vSpace;

  /**
   * container and rootView receive the same object from bind, so changes through either field
   * affect the same root layout.
   */
  private SubscriptionPaymentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bCopy, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivCalendar, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivInfo, @NonNull AppCompatImageView ivPending,
      @NonNull ConstraintLayout lytDetails, @NonNull ConstraintLayout lytInfo,
      @NonNull NestedScrollView scrollView, @NonNull View separator, @NonNull View separator1,
      @NonNull View separator2, @NonNull TextView tvDateSubmit,
      @NonNull TextView tvLabelMerchantName, @NonNull TextView tvLabelPaymentMethod,
      @NonNull TextView tvLabelProcessPayment, @NonNull TextView tvLabelTotalPayment,
      @NonNull TextView tvLabelTransactionId, @NonNull TextView tvMerchantName,
      @NonNull TextView tvNextBilling, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvProgramName, @NonNull TextView tvTotalPayment,
      @NonNull TextView tvTransactionId, @NonNull View vSpace) {
    this.rootView = rootView;
    this.bCopy = bCopy;
    this.container = container;
    this.ivCalendar = ivCalendar;
    this.ivClose = ivClose;
    this.ivInfo = ivInfo;
    this.ivPending = ivPending;
    this.lytDetails = lytDetails;
    this.lytInfo = lytInfo;
    this.scrollView = scrollView;
    this.separator = separator;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.tvDateSubmit = tvDateSubmit;
    this.tvLabelMerchantName = tvLabelMerchantName;
    this.tvLabelPaymentMethod = tvLabelPaymentMethod;
    this.tvLabelProcessPayment = tvLabelProcessPayment;
    this.tvLabelTotalPayment = tvLabelTotalPayment;
    this.tvLabelTransactionId = tvLabelTransactionId;
    this.tvMerchantName = tvMerchantName;
    this.tvNextBilling = tvNextBilling;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvProgramName = tvProgramName;
    this.tvTotalPayment = tvTotalPayment;
    this.tvTransactionId = tvTransactionId;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can build matching layout params; attaching is
    // done separately so the inflated root, not the parent, is what gets bound. A null parent is
    // acceptable only when attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_subscription_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionPaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, so construction is skipped and id still
    // identifies the view that was missing.
    missingId: {
      id = R.id.bCopy;
      MaterialButton bCopy = ViewBindings.findChildViewById(rootView, id);
      if (bCopy == null) {
        break missingId;
      }

      // The root itself is the container and is cast directly, since findChildViewById does not
      // match the root. A root of another class fails here with ClassCastException, before
      // ivCalendar and the rest are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivCalendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivPending;
      AppCompatImageView ivPending = ViewBindings.findChildViewById(rootView, id);
      if (ivPending == null) {
        break missingId;
      }

      id = R.id.lytDetails;
      // lytDetails and lytInfo are nested ConstraintLayouts found under the root; a view of
      // another class at either id throws ClassCastException at the assignment.
      ConstraintLayout lytDetails = ViewBindings.findChildViewById(rootView, id);
      if (lytDetails == null) {
        break missingId;
      }

      id = R.id.lytInfo;
      ConstraintLayout lytInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytInfo == null) {
        break missingId;
      }

      id = com.lokalise.sdk.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tvDateSubmit;
      TextView tvDateSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSubmit == null) {
        break missingId;
      }

      // The label and value TextViews are separate required lookups, so a layout missing any
      // single label fails even if its value view is present.
      id = R.id.tvLabelMerchantName;
      TextView tvLabelMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMerchantName == null) {
        break missingId;
      }

      id = R.id.tvLabelPaymentMethod;
      TextView tvLabelPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvLabelProcessPayment;
      TextView tvLabelProcessPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelProcessPayment == null) {
        break missingId;
      }

      id = R.id.tvLabelTotalPayment;
      TextView tvLabelTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTotalPayment == null) {
        break missingId;
      }

      id = R.id.tvLabelTransactionId;
      TextView tvLabelTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTransactionId == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvNextBilling;
      TextView tvNextBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvNextBilling == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvTotalPayment;
      TextView tvTotalPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayment == null) {
        break missingId;
      }

      id = R.id.tvTransactionId;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      id = R.id.vSpace;
      // Last lookup: once it passes, every required view has been found.
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. This cannot fail, because the cast
      // to container above has already succeeded on the same object.
      return new SubscriptionPaymentSuccessBinding((ConstraintLayout) rootView, bCopy, container,
          ivCalendar, ivClose, ivInfo, ivPending, lytDetails, lytInfo, scrollView, separator,
          separator1, separator2, tvDateSubmit, tvLabelMerchantName, tvLabelPaymentMethod,
          tvLabelProcessPayment, tvLabelTotalPayment, tvLabelTransactionId, tvMerchantName,
          tvNextBilling, tvPaymentMethod, tvProgramName, tvTotalPayment, tvTransactionId, vSpace);
    }
    // Reached only through a break. If only tvTransactionId is absent, every lookup before it
    // succeeds and the message ends in id/tvTransactionId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
