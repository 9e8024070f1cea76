/*
 * Wraps the view tree of R.layout.fragment_purchase_success_voucher, rooted at a ScrollView, in
 * final typed fields. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or call bind on a tree that already exists. bind resolves eleven
 * children in a fixed order and constructs the binding only when all of them are found. Any
 * missing id ends in a NullPointerException that names the id. Two fields have the app's own
 * TitleContentView type, so the layout must declare those ids on that class.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.eldarel.catalog.ui.success.TitleContentView;

/**
 * Binds fragment_purchase_success_voucher: the purchase result: the bought item and its voucher, order number, status, date, amount and the balance left.
 */
public final class FragmentPurchaseSuccessVoucherBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose ScrollView return type lets callers scroll or add to it
   * without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TitleContentView itemNameText;

  @NonNull
  public final TitleContentView informationText;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView remainingBalanceText;

  @NonNull
  public final Button bRedeemNow;

  @NonNull
  public final Button actionButton;

  /**
   * Takes only views that bind has already found. Every field is assigned once here and never
   * reassigned.
   */
  private FragmentPurchaseSuccessVoucherBinding(@NonNull ScrollView rootView, @NonNull Button closeButton, @NonNull ImageView itemImage, @NonNull TitleContentView itemNameText, @NonNull TitleContentView informationText, @NonNull TextView orderNumberText, @NonNull TextView statusText, @NonNull TextView dateText, @NonNull TextView amountText, @NonNull TextView remainingBalanceText, @NonNull Button bRedeemNow, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.itemImage = itemImage;
    this.itemNameText = itemNameText;
    this.informationText = informationText;
    this.orderNumberText = orderNumberText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.amountText = amountText;
    this.remainingBalanceText = remainingBalanceText;
    this.bRedeemNow = bRedeemNow;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes have no container to turn them into layout
   * parameters. The result is detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentPurchaseSuccessVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseSuccessVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. Attaching happens on the next lines, only on request.
    View root = inflater.inflate(R.layout.fragment_purchase_success_voucher, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseSuccessVoucherBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, a break out of this labeled block carries the id
    // of the first view that was not found into the code after the block.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemNameText;
      // findChildViewById is generic, so the declared variable type decides the cast. If the view
      // with this id is not a TitleContentView, this line throws ClassCastException rather than
      // returning null.
      TitleContentView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.informationText;
      TitleContentView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      id = R.id.orderNumberText;
      TextView orderNumberText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.remainingBalanceText;
      TextView remainingBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (remainingBalanceText == null) {
        break missingId;
      }

      id = R.id.bRedeemNow;
      Button bRedeemNow = ViewBindings.findChildViewById(rootView, id);
      if (bRedeemNow == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ScrollView, matching the rootView
      // field type.
      return new FragmentPurchaseSuccessVoucherBinding((ScrollView) rootView, closeButton, itemImage, itemNameText, informationText, orderNumberText, statusText, dateText, amountText, remainingBalanceText, bRedeemNow, actionButton);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
