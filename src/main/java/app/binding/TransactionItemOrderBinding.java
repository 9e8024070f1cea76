/*
 * Binds a layout whose LinearLayout root holds a RecyclerView, a TextView and a RelativeLayout.
 * inflate creates the tree and passes it to bind, which resolves the three children by id or
 * throws, naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class TransactionItemOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billNumberText;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final RelativeLayout billNumberLayout;

  private TransactionItemOrderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemsRecyclerView, @NonNull TextView billNumberText,
      @NonNull RelativeLayout billNumberLayout) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.billNumberText = billNumberText;
    this.billNumberLayout = billNumberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is marked nullable, but addView is called on it when attachToParent is true, so a
   * parent must be passed in that case. Inflating with false and attaching afterwards keeps the
   * returned root equal to the inflated layout.
   */
  @NonNull
  public static TransactionItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transaction_item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemOrderBinding bind(@NonNull View rootView) {
    // The RecyclerView is checked first, then the text, then the RelativeLayout, so if all three
    // are missing the exception reports rv_items_oder.
    int id;
    missingId: {
      id = R.id.rv_items_oder;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_bill_number;
      TextView billNumberText = ViewBindings.findChildViewById(rootView, id);
      if (billNumberText == null) {
        break missingId;
      }

      id = R.id.view_bill_number;
      RelativeLayout billNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (billNumberLayout == null) {
        break missingId;
      }

      // Only the view references are stored; the RecyclerView gets no adapter or layout manager
      // here.
      return new TransactionItemOrderBinding((LinearLayout) rootView, itemsRecyclerView,
          billNumberText, billNumberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
