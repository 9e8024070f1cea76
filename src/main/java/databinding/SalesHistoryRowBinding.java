/*
 * Holds typed references to every view of a sales history row, from the item images and texts to
 * the reward labels and the quantity group, built from row_item_sales_history although the class
 * name does not follow the layout name. inflate creates the row and passes the root to bind. bind
 * resolves the eleven children in a fixed order and stops at the first one missing. Every
 * reference is final and set once in the private constructor, so a binding always reflects the
 * view tree it was built from.
 */
package databinding;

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
 * Binds row_item_sales_history: a sale: item, date, price, quantity and the reward.
 */
public final class SalesHistoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view found under this id is not a LinearLayout, the assignment in bind throws
   * ClassCastException, because the lookup's generic result is cast to the declared type.
   */
  @NonNull
  public final LinearLayout groupQty;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivImageItem;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabelBy;

  @NonNull
  public final TextView tvLabelReward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvQtyPrice;

  @NonNull
  public final TextView tvYourReward;

  /**
   * Private, so every instance goes through bind, and all twelve references have been checked to
   * be non-null.
   */
  private SalesHistoryRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupQty, @NonNull ImageView ivHistory, @NonNull ImageView ivImageItem, @NonNull TextView tvDate, @NonNull TextView tvLabelBy, @NonNull TextView tvLabelReward, @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvQty, @NonNull TextView tvQtyPrice, @NonNull TextView tvYourReward) {
    this.rootView = rootView;
    this.groupQty = groupQty;
    this.ivHistory = ivHistory;
    this.ivImageItem = ivImageItem;
    this.tvDate = tvDate;
    this.tvLabelBy = tvLabelBy;
    this.tvLabelReward = tvLabelReward;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvQtyPrice = tvQtyPrice;
    this.tvYourReward = tvYourReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalesHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalesHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only to resolve the root's layout params. attachToRoot
    // stays false, so the returned view is the row and not the parent.
    View root = inflater.inflate(R.layout.row_item_sales_history, parent, false);
    // With attachToParent true the caller must pass a non-null parent, since addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalesHistoryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. When any check breaks out, id identifies exactly that
    // view, and the lookups after it are skipped.
    missingId: {
      id = R.id.groupQty;
      LinearLayout groupQty = ViewBindings.findChildViewById(rootView, id);
      if (groupQty == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivImageItem;
      ImageView ivImageItem = ViewBindings.findChildViewById(rootView, id);
      if (ivImageItem == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLabelBy;
      TextView tvLabelBy = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBy == null) {
        break missingId;
      }

      id = R.id.tvLabelReward;
      TextView tvLabelReward = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelReward == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvQtyPrice;
      TextView tvQtyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyPrice == null) {
        break missingId;
      }

      id = R.id.tvYourReward;
      TextView tvYourReward = ViewBindings.findChildViewById(rootView, id);
      if (tvYourReward == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new SalesHistoryRowBinding((LinearLayout) rootView, groupQty, ivHistory, ivImageItem, tvDate, tvLabelBy, tvLabelReward, tvName, tvPrice, tvQty, tvQtyPrice, tvYourReward);
    }
    // For example, if tvQtyPrice is absent, the nine earlier lookups have passed, id equals
    // R.id.tvQtyPrice, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
