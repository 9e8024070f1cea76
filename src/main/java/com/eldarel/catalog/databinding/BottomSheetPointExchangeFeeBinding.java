/*
 * Gives typed access to bottom_sheet_point_exchange_fee: a back text, a skeleton placeholder, a
 * content group with a fee list and a total text, a container for custom fields, and a submit
 * button. The three-argument inflate builds the tree, and bind resolves all seven ids in field
 * order. It creates the binding only when every one is found, so a caller gets either every view
 * or an exception.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.faltenreich.skeletonlayout.SkeletonLayout;

/**
 * Binds bottom_sheet_point_exchange_fee: backButton, skeletonView, groupContent, feeListView, totalPaymentTextView, llCustomFields, submitButton.
 */
public final class BottomSheetPointExchangeFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  /**
   * SkeletonLayout from the faltenreich skeletonlayout library masks its children with placeholder
   * shapes between showSkeleton and showOriginal calls made on this view.
   */
  @NonNull
  public final SkeletonLayout skeletonView;

  @NonNull
  public final LinearLayout groupContent;

  /**
   * A ListView, so its rows come from an android.widget.ListAdapter set on it, not from a
   * RecyclerView adapter.
   */
  @NonNull
  public final ListView feeListView;

  @NonNull
  public final TextView totalPaymentTextView;

  /**
   * Only the container is bound; views a caller adds into it later have no fields here and must be
   * kept by whoever adds them.
   */
  @NonNull
  public final LinearLayout llCustomFields;

  @NonNull
  public final Button submitButton;

  private BottomSheetPointExchangeFeeBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull SkeletonLayout skeletonView, @NonNull LinearLayout groupContent, @NonNull ListView feeListView, @NonNull TextView totalPaymentTextView, @NonNull LinearLayout llCustomFields, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.skeletonView = skeletonView;
    this.groupContent = groupContent;
    this.feeListView = feeListView;
    this.totalPaymentTextView = totalPaymentTextView;
    this.llCustomFields = llCustomFields;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This binding has no one-argument inflate, so every caller chooses a parent and the attach
   * flag. Passing true with a null parent throws at addView.
   */
  @NonNull
  public static BottomSheetPointExchangeFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_point_exchange_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPointExchangeFeeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception after the block names the first of the
    // seven ids, in field order, that findChildViewById could not find below the root.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.skeletonView;
      SkeletonLayout skeletonView = ViewBindings.findChildViewById(rootView, id);
      if (skeletonView == null) {
        break missingId;
      }

      id = R.id.groupContent;
      LinearLayout groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = R.id.feeListView;
      ListView feeListView = ViewBindings.findChildViewById(rootView, id);
      if (feeListView == null) {
        break missingId;
      }

      id = R.id.totalPaymentTextView;
      TextView totalPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentTextView == null) {
        break missingId;
      }

      id = R.id.llCustomFields;
      LinearLayout llCustomFields = ViewBindings.findChildViewById(rootView, id);
      if (llCustomFields == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new BottomSheetPointExchangeFeeBinding((LinearLayout) rootView, backButton, skeletonView, groupContent, feeListView, totalPaymentTextView, llCustomFields, submitButton);
    }
    // For example, a layout without submitButton passes the first six lookups and ends here with a
    // message ending in id/submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
