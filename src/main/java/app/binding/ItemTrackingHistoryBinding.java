/*
 * Turns an inflated item_tracking_history tree into one object whose seven final fields are its
 * typed child views. Either inflate path ends in bind, which resolves the ids one at a time in the
 * order of the constructor's parameters and stops at the first one it cannot find. Instances come
 * only from bind, so each field is set once and is never null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds item_tracking_history: one tracking history entry: its dot and connector lines, date, description and the delivery proof and signature.
 */
public final class ItemTrackingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLineTop;

  @NonNull
  public final ImageView ivItemTrackingHistoryItem;

  @NonNull
  public final ImageView ivLineBottom;

  @NonNull
  public final TextView tvItemTrackingHistoryDate;

  @NonNull
  public final TextView tvItemTrackingHistoryTitle;

  @NonNull
  public final ImageView ivDeliveryProof;

  @NonNull
  public final ImageView ivDeliverySignature;

  private ItemTrackingHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLineTop, @NonNull ImageView ivItemTrackingHistoryItem, @NonNull ImageView ivLineBottom, @NonNull TextView tvItemTrackingHistoryDate, @NonNull TextView tvItemTrackingHistoryTitle, @NonNull ImageView ivDeliveryProof, @NonNull ImageView ivDeliverySignature) {
    this.rootView = rootView;
    this.ivLineTop = ivLineTop;
    this.ivItemTrackingHistoryItem = ivItemTrackingHistoryItem;
    this.ivLineBottom = ivLineBottom;
    this.tvItemTrackingHistoryDate = tvItemTrackingHistoryDate;
    this.tvItemTrackingHistoryTitle = tvItemTrackingHistoryTitle;
    this.ivDeliveryProof = ivDeliveryProof;
    this.ivDeliverySignature = ivDeliverySignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params that the root's XML asks of a parent are not
    // applied, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tracking_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackingHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // missing.
    int id;
    // The labeled block lets each of the seven failed lookups jump to the one shared throw below,
    // instead of repeating it seven times. The return inside the block is reached only when every
    // lookup succeeded.
    missingId: {
      id = R.id.ivLineTop;
      ImageView ivLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLineTop == null) {
        break missingId;
      }

      id = R.id.ivItemTrackingHistoryItem;
      ImageView ivItemTrackingHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTrackingHistoryItem == null) {
        break missingId;
      }

      id = R.id.ivLineBottom;
      ImageView ivLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLineBottom == null) {
        break missingId;
      }

      id = R.id.tvItemTrackingHistoryDate;
      TextView tvItemTrackingHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTrackingHistoryDate == null) {
        break missingId;
      }

      id = R.id.tvItemTrackingHistoryTitle;
      TextView tvItemTrackingHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTrackingHistoryTitle == null) {
        break missingId;
      }

      id = R.id.ivDeliveryProof;
      ImageView ivDeliveryProof = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryProof == null) {
        break missingId;
      }

      id = R.id.ivDeliverySignature;
      ImageView ivDeliverySignature = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliverySignature == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found, so a root of
      // another type throws ClassCastException here rather than the missing-view error.
      return new ItemTrackingHistoryBinding((LinearLayout) rootView, ivLineTop, ivItemTrackingHistoryItem, ivLineBottom, tvItemTrackingHistoryDate, tvItemTrackingHistoryTitle, ivDeliveryProof, ivDeliverySignature);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing ivDeliveryProof
    // gives a message ending in id/ivDeliveryProof. The thrown type is NullPointerException
    // whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
