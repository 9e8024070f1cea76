/*
 * Builds a set of typed, final references to the views of the payment layout so callers never call
 * findViewById themselves. Both inflate overloads create the view tree from
 * R.layout.fragment_payment and pass its root to bind. bind looks up nine required children by id
 * and hands them, with the root cast to LinearLayout, to the private constructor. When any of the
 * nine ids is missing, bind throws instead of returning a partly filled binding, so every public
 * field of a returned binding is set.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import net.cachapa.expandablelayout.ExpandableLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_payment.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. Callers reach it only through getRoot, which narrows
   * the ViewBinding return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final ExpandableLayout mixedPaymentLayout;

  @NonNull
  public final LinearLayout lytWarningMixPayment;

  @NonNull
  public final TextView remainingPaymentText;

  @NonNull
  public final Button bContinue;

  @NonNull
  public final LinearLayout totalLayout;

  @NonNull
  public final TextView seeDetailsText;

  @NonNull
  public final TextView priceText;

  /**
   * Private, so the only way to get an instance is through bind, and bind has already rejected a
   * null for every argument.
   */
  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView paymentList, @NonNull ExpandableLayout mixedPaymentLayout, @NonNull LinearLayout lytWarningMixPayment, @NonNull TextView remainingPaymentText, @NonNull Button bContinue, @NonNull LinearLayout totalLayout, @NonNull TextView seeDetailsText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.paymentList = paymentList;
    this.mixedPaymentLayout = mixedPaymentLayout;
    this.lytWarningMixPayment = lytWarningMixPayment;
    this.remainingPaymentText = remainingPaymentText;
    this.bContinue = bContinue;
    this.totalLayout = totalLayout;
    this.seeDetailsText = seeDetailsText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout parameters from a container
   * and is attached to nothing, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attachToParent is true. With true, LayoutInflater would return
    // the parent instead of the layout's own root, and bind needs that root. The parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. In that case parent must be non-null, or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a null result followed by break leaves id
    // naming exactly that view. The lookups run in this fixed order, so the first missing one is
    // reported. For example, if both refreshLayout and priceText are absent, the message names
    // refreshLayout.
    missingId: {
      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.mixedPaymentLayout;
      ExpandableLayout mixedPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixedPaymentLayout == null) {
        break missingId;
      }

      id = R.id.lytWarningMixPayment;
      LinearLayout lytWarningMixPayment = ViewBindings.findChildViewById(rootView, id);
      if (lytWarningMixPayment == null) {
        break missingId;
      }

      id = R.id.remainingPaymentText;
      TextView remainingPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (remainingPaymentText == null) {
        break missingId;
      }

      id = R.id.bContinue;
      Button bContinue = ViewBindings.findChildViewById(rootView, id);
      if (bContinue == null) {
        break missingId;
      }

      id = R.id.totalLayout;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.seeDetailsText;
      TextView seeDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (seeDetailsText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type makes
      // this throw ClassCastException, not the missing-view exception.
      return new FragmentPaymentBinding((LinearLayout) rootView, refreshLayout, paymentList, mixedPaymentLayout, lytWarningMixPayment, remainingPaymentText, bContinue, totalLayout, seeDetailsText, priceText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
