/*
 * Gives typed access to seven views of the fragment_qris_payment layout, whose root is a
 * LinearLayout. inflate builds the tree from that layout and hands its root to bind. bind looks up
 * each view by id in the order the constructor takes them and throws a NullPointerException naming
 * the first missing id, so a returned binding has every field set. Callers reach the whole tree
 * through getRoot, which returns the root passed to bind.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_qris_payment: QRIS payment: price, DOKU user, balance, total row and the payment list.
 */
public final class FragmentQrisPaymentBinding implements ViewBinding {
  /**
   * Not exposed as a field. getRoot returns it, typed as the LinearLayout that bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final TextView textUserId;

  @NonNull
  public final TextView textUserBalance;

  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerPayment;

  private FragmentQrisPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView textPrice, @NonNull TextView textUserName, @NonNull TextView textUserId, @NonNull TextView textUserBalance, @NonNull LinearLayout layoutTotal, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerPayment) {
    this.rootView = rootView;
    this.textPrice = textPrice;
    this.textUserName = textUserName;
    this.textUserId = textUserId;
    this.textUserBalance = textUserBalance;
    this.layoutTotal = layoutTotal;
    this.swipeRefresh = swipeRefresh;
    this.recyclerPayment = recyclerPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrisPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrisPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qris_payment, parent, false);
    // Needs a non-null parent when true. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrisPaymentBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the failure path can report which id was missing.
    int id;
    missingId: {
      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.textUserId;
      TextView textUserId = ViewBindings.findChildViewById(rootView, id);
      if (textUserId == null) {
        break missingId;
      }

      id = R.id.textUserBalance;
      TextView textUserBalance = ViewBindings.findChildViewById(rootView, id);
      if (textUserBalance == null) {
        break missingId;
      }

      id = R.id.layoutTotal;
      LinearLayout layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerPayment;
      RecyclerView recyclerPayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayment == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentQrisPaymentBinding((LinearLayout) rootView, textPrice, textUserName, textUserId, textUserBalance, layoutTotal, swipeRefresh, recyclerPayment);
    }
    // getResourceName turns the numeric id into its package:type/entry form. If textUserId is
    // absent, for example, the name ends in id/textUserId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
