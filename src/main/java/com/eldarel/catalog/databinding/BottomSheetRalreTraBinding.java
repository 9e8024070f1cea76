/*
 * Binds bottom_sheet_ralre_tra, which holds an item image, name, price and stock texts, a variant
 * group and chip group, a quantity counter, buy-limit and total texts, and two buttons. Either
 * inflate method builds the tree and hands it to bind, which resolves the eleven ids under the
 * root in field order and passes the views to the private constructor. A missing id or a view of
 * the wrong class stops bind with an exception.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.eldarel.wallet.common.widget.CounterButton;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds bottom_sheet_ralre_tra: ivItem, nameText, priceText, stockText, groupVariant, rgVariant, quantityCounter, buyLimitText, totalText, addCartButton, buyNowButton.
 */
public final class BottomSheetRalreTraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView stockText;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility applies to every view it
   * references, so those views show and hide together.
   */
  @NonNull
  public final Group groupVariant;

  /**
   * Typed ChipGroup, not RadioGroup, so the chosen chip is read through ChipGroup's checked-chip
   * methods such as getCheckedChipId.
   */
  @NonNull
  public final ChipGroup rgVariant;

  /**
   * The type comes from the app's common widget package; bind only requires that the element under
   * quantityCounter be of that class.
   */
  @NonNull
  public final CounterButton quantityCounter;

  @NonNull
  public final TextView buyLimitText;

  @NonNull
  public final TextView totalText;

  /**
   * Both buttons are MaterialButton; an element of plain Button class under either id fails the
   * cast in bind.
   */
  @NonNull
  public final MaterialButton addCartButton;

  @NonNull
  public final MaterialButton buyNowButton;

  private BottomSheetRalreTraBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem, @NonNull TextView nameText, @NonNull TextView priceText, @NonNull TextView stockText, @NonNull Group groupVariant, @NonNull ChipGroup rgVariant, @NonNull CounterButton quantityCounter, @NonNull TextView buyLimitText, @NonNull TextView totalText, @NonNull MaterialButton addCartButton, @NonNull MaterialButton buyNowButton) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.nameText = nameText;
    this.priceText = priceText;
    this.stockText = stockText;
    this.groupVariant = groupVariant;
    this.rgVariant = rgVariant;
    this.quantityCounter = quantityCounter;
    this.buyLimitText = buyLimitText;
    this.totalText = totalText;
    this.addCartButton = addCartButton;
    this.buyNowButton = buyNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root's declared layout_width and layout_height are dropped, and
   * the container it is later put in decides its size.
   */
  @NonNull
  public static BottomSheetRalreTraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRalreTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with false, so bind runs on this layout's own root
    // element, not on the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_ralre_tra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRalreTraBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking it up. The first null lookup breaks out of the
    // block, leaving the remaining views unsearched and id naming the missing one.
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.stockText;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.groupVariant;
      Group groupVariant = ViewBindings.findChildViewById(rootView, id);
      if (groupVariant == null) {
        break missingId;
      }

      id = R.id.rgVariant;
      ChipGroup rgVariant = ViewBindings.findChildViewById(rootView, id);
      if (rgVariant == null) {
        break missingId;
      }

      id = R.id.quantityCounter;
      // The lookup's result is cast to the declared type at this assignment. An element of another
      // class under this id throws ClassCastException here instead of reaching the null check.
      CounterButton quantityCounter = ViewBindings.findChildViewById(rootView, id);
      if (quantityCounter == null) {
        break missingId;
      }

      id = R.id.buyLimitText;
      TextView buyLimitText = ViewBindings.findChildViewById(rootView, id);
      if (buyLimitText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.addCartButton;
      MaterialButton addCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addCartButton == null) {
        break missingId;
      }

      id = R.id.buyNowButton;
      MaterialButton buyNowButton = ViewBindings.findChildViewById(rootView, id);
      if (buyNowButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new BottomSheetRalreTraBinding((LinearLayout) rootView, ivItem, nameText, priceText, stockText, groupVariant, rgVariant, quantityCounter, buyLimitText, totalText, addCartButton, buyNowButton);
    }
    // For example, a layout lacking totalText gets through the first eight lookups and ends here
    // with id/totalText in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
