/*
 * Gives typed access to the six views of fragment_qris_payment_confirmation that callers use: five
 * TextViews and a confirm Button under a LinearLayout root. The inflate overloads inflate that
 * layout and delegate to bind, which finds each view by id and fails fast with a
 * NullPointerException naming the first missing one. bind calls the private constructor only when
 * all six are found, so every public field is non-null.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_qris_payment_confirmation: QRIS payment confirmation: amount, merchant, DOKU id, total, terms and confirm.
 */
public final class FragmentQrisPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvDokuId;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  /**
   * Declared as a plain Button, so the lookup accepts any Button subclass under this id; a view of
   * another class would fail the cast in bind.
   */
  @NonNull
  public final Button btnConfirm;

  private FragmentQrisPaymentConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvMerchantName, @NonNull TextView tvDokuId, @NonNull TextView tvTotal, @NonNull TextView tvTermsAndPrivacy, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvMerchantName = tvMerchantName;
    this.tvDokuId = tvDokuId;
    this.tvTotal = tvTotal;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrisPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrisPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent rather than the layout's root.
    // Attaching is therefore done separately, so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_qris_payment_confirmation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrisPaymentConfirmationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, which becomes the reported id if that lookup fails.
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvDokuId;
      TextView tvDokuId = ViewBindings.findChildViewById(rootView, id);
      if (tvDokuId == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so all arguments are non-null; the root must also
      // be a LinearLayout for the cast.
      return new FragmentQrisPaymentConfirmationBinding((LinearLayout) rootView, tvAmount, tvMerchantName, tvDokuId, tvTotal, tvTermsAndPrivacy, btnConfirm);
    }
    // For example, if tvAmount and tvMerchantName resolve but tvDokuId does not, id holds
    // R.id.tvDokuId here and the last three views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
