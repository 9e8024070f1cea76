/*
 * Binds the mixed-payment screen, whose ConstraintLayout root holds a continue button, an
 * expandable section, a refreshable payment list, total and warning containers, and several
 * labels. There is no inflating factory here, so callers pass an already built tree to bind. bind
 * checks twelve children in a fixed order and throws, naming the first missing id. The root is
 * exposed twice, through getRoot and through the container field, and both refer to the same
 * object.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class MixedPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both, so it is never looked up as a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ExpandableLayout mixedPaymentLayout;

  /**
   * Typed only as View, so any view class under include5 is accepted.
   */
  @NonNull
  public final View dividerView;

  /**
   * Held as a ConstraintLayout under the linearLayout10 id; the field type, not the id name,
   * decides the cast applied in bind.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout totalLayout;

  @NonNull
  public final LinearLayout warningLayout;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView remainingPaymentLabel;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView remainingPaymentText;

  @NonNull
  public final TextView seeDetailsText;

  @NonNull
  public final TextView totalItemText;

  /**
   * Private and unchecked; bind is the only caller and passes only views it has already
   * null-checked.
   */
  private MixedPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton continueButton,
      @NonNull ExpandableLayout mixedPaymentLayout, @NonNull View dividerView,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout totalLayout,
      @NonNull LinearLayout warningLayout, @NonNull RecyclerView paymentList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView remainingPaymentLabel,
      @NonNull TextView priceText, @NonNull TextView remainingPaymentText,
      @NonNull TextView seeDetailsText, @NonNull TextView totalItemText) {
    this.rootView = rootView;
    this.container = container;
    this.continueButton = continueButton;
    this.mixedPaymentLayout = mixedPaymentLayout;
    this.dividerView = dividerView;
    this.detailsLayout = detailsLayout;
    this.totalLayout = totalLayout;
    this.warningLayout = warningLayout;
    this.paymentList = paymentList;
    this.refreshLayout = refreshLayout;
    this.remainingPaymentLabel = remainingPaymentLabel;
    this.priceText = priceText;
    this.remainingPaymentText = remainingPaymentText;
    this.seeDetailsText = seeDetailsText;
    this.totalItemText = totalItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixedPaymentBinding bind(@NonNull View rootView) {
    // The root view doubles as the container field.
    ConstraintLayout container = (ConstraintLayout) rootView;
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bContinue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.elMixedPayment;
      ExpandableLayout mixedPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixedPaymentLayout == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both include5 and tvPrice are absent, the error
      // names include5, the earlier one.
      id = R.id.include5;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.linearLayout10;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.lytTotal;
      ConstraintLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.lytWarningMixPayment;
      LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.rvPayment;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // As with every lookup here, the inferred type inserts a cast, so a view under swipeRefresh
      // that is not a SwipeRefreshLayout throws ClassCastException instead of reaching the
      // missing-id path.
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvLabelRemainingPayment;
      TextView remainingPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingPaymentLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvRemainingPayment;
      TextView remainingPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (remainingPaymentText == null) {
        break missingId;
      }

      id = R.id.tvSeeDetails;
      TextView seeDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (seeDetailsText == null) {
        break missingId;
      }

      id = R.id.tvTotalItem;
      TextView totalItemText = ViewBindings.findChildViewById(rootView, id);
      if (totalItemText == null) {
        break missingId;
      }

      // container fills both the root and the container parameters, which is why getRoot() ==
      // container holds for every instance.
      return new MixedPaymentBinding(container, container,
          continueButton, mixedPaymentLayout, dividerView, detailsLayout, totalLayout,
          warningLayout, paymentList, refreshLayout, remainingPaymentLabel, priceText,
          remainingPaymentText, seeDetailsText, totalItemText);
    }
    // id still holds the last id tried, the one whose lookup returned null, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
