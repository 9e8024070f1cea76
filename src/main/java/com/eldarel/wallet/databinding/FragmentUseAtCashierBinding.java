/*
 * Gathers the cashier payment screen's views into final fields of one object: the store brand and
 * location texts, the payment method list, the amount label, input and hint, and the pay button.
 * inflate builds the tree from fragment_use_at_cashier and defers to bind. bind resolves the seven
 * children in field order and stops at the first one that is absent, so a binding exists only once
 * all seven were found.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_use_at_cashier: the cashier's store, the balances to pay with, the amount typed in and the pay button.
 */
public final class FragmentUseAtCashierBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvStoreBrand;

  @NonNull
  public final TextView tvStoreLocation;

  @NonNull
  public final RecyclerView rvPaymentMethods;

  @NonNull
  public final TextView tvAmountLabel;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final Button btnPay;

  private FragmentUseAtCashierBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStoreBrand, @NonNull TextView tvStoreLocation, @NonNull RecyclerView rvPaymentMethods, @NonNull TextView tvAmountLabel, @NonNull EditText etAmount, @NonNull TextView tvAmountHint, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.tvStoreBrand = tvStoreBrand;
    this.tvStoreLocation = tvStoreLocation;
    this.rvPaymentMethods = rvPaymentMethods;
    this.tvAmountLabel = tvAmountLabel;
    this.etAmount = etAmount;
    this.tvAmountHint = tvAmountHint;
    this.btnPay = btnPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUseAtCashierBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, which leaves the root detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUseAtCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself, which bind needs. Attaching
    // is done by hand below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_use_at_cashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUseAtCashierBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    missingId: {
      // Lookups search below rootView in the same order as the constructor arguments, so a layout
      // missing both tvStoreBrand and btnPay reports tvStoreBrand.
      id = R.id.tvStoreBrand;
      TextView tvStoreBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreBrand == null) {
        break missingId;
      }

      id = R.id.tvStoreLocation;
      TextView tvStoreLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreLocation == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethods;
      RecyclerView rvPaymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethods == null) {
        break missingId;
      }

      id = R.id.tvAmountLabel;
      TextView tvAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountLabel == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountHint;
      TextView tvAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountHint == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      return new FragmentUseAtCashierBinding((LinearLayout) rootView, tvStoreBrand, tvStoreLocation, rvPaymentMethods, tvAmountLabel, etAmount, tvAmountHint, btnPay);
    }
    // The failure is raised as a NullPointerException carrying the full resource name of id, so
    // the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
