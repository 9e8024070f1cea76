/*
 * Binds the item_shop_voucher layout, rooted at a LinearLayout, to nine final typed fields. The
 * two inflate overloads create a fresh tree and delegate to bind. bind can also wrap a tree that
 * was already inflated elsewhere. bind checks the nine ids in a fixed order and either builds the
 * binding with all of them or throws a NullPointerException naming the first one missing.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds item_shop_voucher.
 */
public final class ItemVoucherBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView ribQuantity;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final Button btnAction;

  /**
   * Only bind calls this, and only after confirming that each view exists.
   */
  private ItemVoucherBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage, @NonNull ImageView ivSelected, @NonNull TextView ribQuantity, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvCondition, @NonNull TextView tvExpiration, @NonNull LinearLayout layoutStatus, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivSelected = ivSelected;
    this.ribQuantity = ribQuantity;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvCondition = tvCondition;
    this.tvExpiration = tvExpiration;
    this.layoutStatus = layoutStatus;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the returned view is the item's own root. For a
    // RecyclerView item, the call to use is the three-argument form with attachToParent false,
    // because RecyclerView adds the view itself.
    View root = inflater.inflate(R.layout.item_shop_voucher, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns the first failed lookup into a jump past the constructor call, with
    // id still holding the id that was not found.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ribQuantity;
      TextView ribQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ribQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvCondition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tvExpiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.layoutStatus;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemVoucherBinding((LinearLayout) rootView, ivImage, ivSelected, ribQuantity, tvTitle, tvSubtitle, tvCondition, tvExpiration, layoutStatus, btnAction);
    }
    // Converts the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
