/*
 * Binds the checkout bottom sheet layout. bind() looks up each required child view by id and wraps
 * them in public final fields, with a LinearLayout as root. inflate() inflates the layout without
 * attaching it, then adds it to the parent only when asked, so both paths end in bind().
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds bottom_sheet_checkout_item: the ordered items, the fee rows, the rounding adjustment and the totals.
 */
public final class BottomSheetCheckoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout llTotalFee;

  @NonNull
  public final LinearLayout lytRoundingAdjustment;

  @NonNull
  public final TextView tvRoundingAdjustment;

  @NonNull
  public final TextView tvPrice;

  private BottomSheetCheckoutItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvItems, @NonNull TextView tvTotal, @NonNull LinearLayout llTotalFee, @NonNull LinearLayout lytRoundingAdjustment, @NonNull TextView tvRoundingAdjustment, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.tvTotal = tvTotal;
    this.llTotalFee = llTotalFee;
    this.lytRoundingAdjustment = lytRoundingAdjustment;
    this.tvRoundingAdjustment = tvRoundingAdjustment;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCheckoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCheckoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which bind() casts to
    // LinearLayout. When attaching, the parent must be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_checkout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCheckoutItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the labelled block can name the view that
    // was not found.
    int id;
    // Any missing view breaks out of this block; only when all six are found does the method
    // return from inside it.
    missingId: {
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.llTotalFee;
      LinearLayout llTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (llTotalFee == null) {
        break missingId;
      }

      id = R.id.lytRoundingAdjustment;
      LinearLayout lytRoundingAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (lytRoundingAdjustment == null) {
        break missingId;
      }

      id = R.id.tvRoundingAdjustment;
      TextView tvRoundingAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundingAdjustment == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new BottomSheetCheckoutItemBinding((LinearLayout) rootView, rvItems, tvTotal, llTotalFee, lytRoundingAdjustment, tvRoundingAdjustment, tvPrice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these ids fails fast with this exception instead of leaving a null
    // in a non-null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
