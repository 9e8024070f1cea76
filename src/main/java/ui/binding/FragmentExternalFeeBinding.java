/*
 * Gives typed access to a payment screen laid out under a ConstraintLayout, with one final field
 * for each of its thirty child views. inflate builds the view tree from
 * R.layout.fragment_external_fee and hands the root to bind. bind finds each child by id, casts it
 * to its declared type and passes them all to the private constructor. A binding therefore exists
 * only after every lookup has succeeded, so no field is ever null. Nothing changes after
 * construction, and the fields point into the view tree held by the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.CardInputWidget;

import io.supercharge.shimmerlayout.ShimmerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from inflate or bind. Keeping a binding keeps
 * the whole inflated view tree reachable through getRoot and the public fields.
 */
public final class FragmentExternalFeeBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by the constructor from a lookup in bind that had to
   * return non-null, so callers can use it without a null check.
   */
  @NonNull
  public final MaterialButton bPay;

  /**
   * The card entry widget comes from the Stripe Android library. If the layout lacks it, binding
   * fails just as it does for any other missing child.
   */
  @NonNull
  public final CardInputWidget ccStripe;

  @NonNull
  public final ConstraintLayout clPayment;

  @NonNull
  public final TextInputEditText edEmail;

  /**
   * gStripe and groupMixPay are ConstraintLayout Group helpers. Setting visibility on a group
   * applies it to every view the group references in the layout.
   */
  @NonNull
  public final Group gStripe;

  @NonNull
  public final Group groupMixPay;

  /**
   * header, line1 and line2 are typed only as View, so bind casts none of them and accepts a view
   * of any class that carries the id.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView icPending;

  @NonNull
  public final ShapeableImageView ivPaymentMethod;

  @NonNull
  public final TextView lbConvenienceFee;

  @NonNull
  public final TextView lbTotalBill;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llInputEmail;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ShimmerLayout shimmerPolicy;

  @NonNull
  public final TextInputLayout tlEmail;

  @NonNull
  public final TextView tvConvenienceFee;

  @NonNull
  public final TextView tvFirstPay;

  @NonNull
  public final TextView tvLabelCreditCard;

  @NonNull
  public final TextView tvLabelFirstPay;

  @NonNull
  public final TextView tvLabelRemainingPayment;

  @NonNull
  public final TextView tvLabelTotalmount;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final AppCompatTextView tvPending;

  @NonNull
  public final TextView tvRemainingPayment;

  @NonNull
  public final TextView tvSeeDetail;

  @NonNull
  public final AppCompatTextView tvTermsAndPrivacy;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalBill;

  /**
   * Stores the root and each child in parameter order, exactly as bind passes them. Many
   * parameters share the type TextView or View, so a swapped pair in bind's argument list would
   * still compile; that list must match this order one to one.
   */
  private FragmentExternalFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bPay, @NonNull CardInputWidget ccStripe,
      @NonNull ConstraintLayout clPayment, @NonNull TextInputEditText edEmail,
      @NonNull Group gStripe, @NonNull Group groupMixPay, @NonNull View header,
      @NonNull ImageView icPending, @NonNull ShapeableImageView ivPaymentMethod,
      @NonNull TextView lbConvenienceFee, @NonNull TextView lbTotalBill, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llInputEmail,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ShimmerLayout shimmerPolicy,
      @NonNull TextInputLayout tlEmail, @NonNull TextView tvConvenienceFee,
      @NonNull TextView tvFirstPay, @NonNull TextView tvLabelCreditCard,
      @NonNull TextView tvLabelFirstPay, @NonNull TextView tvLabelRemainingPayment,
      @NonNull TextView tvLabelTotalmount, @NonNull TextView tvPaymentMethod,
      @NonNull AppCompatTextView tvPending, @NonNull TextView tvRemainingPayment,
      @NonNull TextView tvSeeDetail, @NonNull AppCompatTextView tvTermsAndPrivacy,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalBill) {
    this.rootView = rootView;
    this.bPay = bPay;
    this.ccStripe = ccStripe;
    this.clPayment = clPayment;
    this.edEmail = edEmail;
    this.gStripe = gStripe;
    this.groupMixPay = groupMixPay;
    this.header = header;
    this.icPending = icPending;
    this.ivPaymentMethod = ivPaymentMethod;
    this.lbConvenienceFee = lbConvenienceFee;
    this.lbTotalBill = lbTotalBill;
    this.line1 = line1;
    this.line2 = line2;
    this.llInputEmail = llInputEmail;
    this.progressBar = progressBar;
    this.shimmerPolicy = shimmerPolicy;
    this.tlEmail = tlEmail;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvFirstPay = tvFirstPay;
    this.tvLabelCreditCard = tvLabelCreditCard;
    this.tvLabelFirstPay = tvLabelFirstPay;
    this.tvLabelRemainingPayment = tvLabelRemainingPayment;
    this.tvLabelTotalmount = tvLabelTotalmount;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPending = tvPending;
    this.tvRemainingPayment = tvRemainingPayment;
    this.tvSeeDetail = tvSeeDetail;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalBill = tvTotalBill;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the view callers attach or
   * return as the screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one step. parent may be null only when attachToParent is false, because
   * the attach branch calls parent.addView directly.
   */
  @NonNull
  public static FragmentExternalFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent. A non-null parent
    // still supplies the layout params the root is laid out with.
    View root = inflater.inflate(R.layout.fragment_external_fee, parent, false);
    // Attaching happens by hand before bind runs, so if a lookup then fails, the root is already
    // in parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a view that is already inflated and whose root must be a
   * ConstraintLayout. ViewBindings.findChildViewById searches the root's children and their
   * descendants but never the root itself. It returns null when rootView is not a ViewGroup.
   */
  @NonNull
  public static FragmentExternalFeeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // On a break, id still holds the resource that was being looked up, so the single error path
    // after the block can name whichever of the thirty lookups failed.
    missingId: {
      id = R.id.bPay;
      // Each cast assumes the view with that id has the declared class. A view of another class
      // makes the cast throw ClassCastException here instead of the missing-view error.
      MaterialButton bPay = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bPay == null) {
        break missingId;
      }

      id = R.id.ccStripe;
      CardInputWidget ccStripe = (CardInputWidget) ViewBindings.findChildViewById(rootView, id);
      if (ccStripe == null) {
        break missingId;
      }

      id = R.id.clPayment;
      ConstraintLayout clPayment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPayment == null) {
        break missingId;
      }

      id = R.id.edEmail;
      TextInputEditText edEmail = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.gStripe;
      Group gStripe = (Group) ViewBindings.findChildViewById(rootView, id);
      if (gStripe == null) {
        break missingId;
      }

      id = R.id.groupMixPay;
      Group groupMixPay = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupMixPay == null) {
        break missingId;
      }

      // This id constant comes from a payments library's R class rather than the app's. The lookup
      // succeeds only if the layout's header view carries that same id value.
      id = com.stripe.android.payments.R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icPending;
      ImageView icPending = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icPending == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethod;
      ShapeableImageView ivPaymentMethod = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lbConvenienceFee;
      TextView lbConvenienceFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbConvenienceFee == null) {
        break missingId;
      }

      id = R.id.lbTotalBill;
      TextView lbTotalBill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lbTotalBill == null) {
        break missingId;
      }

      // Like header, this id is read from a library R class, so the line1 view in the layout must
      // carry that id value.
      id = com.stripe.android.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llInputEmail;
      LinearLayout llInputEmail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInputEmail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shimmerPolicy;
      ShimmerLayout shimmerPolicy = (ShimmerLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerPolicy == null) {
        break missingId;
      }

      id = R.id.tlEmail;
      TextInputLayout tlEmail = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlEmail == null) {
        break missingId;
      }

      id = R.id.tvConvenienceFee;
      TextView tvConvenienceFee = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }

      id = R.id.tvFirstPay;
      TextView tvFirstPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPay == null) {
        break missingId;
      }

      id = R.id.tvLabelCreditCard;
      TextView tvLabelCreditCard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCreditCard == null) {
        break missingId;
      }

      id = R.id.tvLabelFirstPay;
      TextView tvLabelFirstPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFirstPay == null) {
        break missingId;
      }

      id = R.id.tvLabelRemainingPayment;
      TextView tvLabelRemainingPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelRemainingPayment == null) {
        break missingId;
      }

      id = R.id.tvLabelTotalmount;
      TextView tvLabelTotalmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTotalmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPending;
      AppCompatTextView tvPending = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      id = R.id.tvRemainingPayment;
      TextView tvRemainingPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingPayment == null) {
        break missingId;
      }

      id = R.id.tvSeeDetail;
      TextView tvSeeDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeDetail == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      AppCompatTextView tvTermsAndPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalBill;
      TextView tvTotalBill = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBill == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The root is cast here, so a root
      // that is not a ConstraintLayout still fails, with ClassCastException, after every lookup
      // has passed.
      return new FragmentExternalFeeBinding((ConstraintLayout) rootView, bPay, ccStripe, clPayment,
          edEmail, gStripe, groupMixPay, header, icPending, ivPaymentMethod, lbConvenienceFee,
          lbTotalBill, line1, line2, llInputEmail, progressBar, shimmerPolicy, tlEmail,
          tvConvenienceFee, tvFirstPay, tvLabelCreditCard, tvLabelFirstPay, tvLabelRemainingPayment,
          tvLabelTotalmount, tvPaymentMethod, tvPending, tvRemainingPayment, tvSeeDetail,
          tvTermsAndPrivacy, tvTotalAmount, tvTotalBill);
    }
    // Resolves the failing id to its full resource name, in the form package:id/entry. For
    // example, a layout without bPay gives a message ending in ":id/bPay".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never get a partly filled binding. A root that
    // is not a ViewGroup fails on the very first lookup, so the message names bPay.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
