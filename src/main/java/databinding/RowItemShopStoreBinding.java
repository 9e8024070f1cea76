/*
 * Exposes a store row's image, name, address, distance, closed mark, operating-info group and
 * opening-hour text as typed fields over a LinearLayout tree. inflate builds row_item_shop_store
 * and passes it to bind, which looks up all seven ids in a fixed order. The first one not found
 * ends the search with a NullPointerException carrying its resource name. Only when all seven are
 * present is a binding returned, with every field final.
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
 * Binds row_item_shop_store: one store of a shop catalog: image, name, address, distance, closed mark and today's opening hours.
 */
public final class RowItemShopStoreBinding implements ViewBinding {
  /**
   * The row itself as cast by bind; a root other than LinearLayout throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvClosed;

  /**
   * A LinearLayout inside the row, bound by its own id like any other child.
   */
  @NonNull
  public final LinearLayout lytOperatingInfo;

  @NonNull
  public final TextView tvOpenHour;

  private RowItemShopStoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStore, @NonNull TextView tvName, @NonNull TextView tvAddress, @NonNull TextView tvDistance, @NonNull TextView tvClosed, @NonNull LinearLayout lytOperatingInfo, @NonNull TextView tvOpenHour) {
    this.rootView = rootView;
    this.ivStore = ivStore;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvClosed = tvClosed;
    this.lytOperatingInfo = lytOperatingInfo;
    this.tvOpenHour = tvOpenHour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemShopStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so container layout params are applied only when it is later
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemShopStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflated row is returned rather than parent; when attachToParent is
    // true it is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_item_shop_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemShopStoreBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups follow the constructor's argument order, ivStore first, tvOpenHour last.
    missingId: {
      id = R.id.ivStore;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvClosed;
      TextView tvClosed = ViewBindings.findChildViewById(rootView, id);
      if (tvClosed == null) {
        break missingId;
      }

      id = R.id.lytOperatingInfo;
      LinearLayout lytOperatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytOperatingInfo == null) {
        break missingId;
      }

      id = R.id.tvOpenHour;
      TextView tvOpenHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenHour == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded, so no field of the binding is null.
      return new RowItemShopStoreBinding((LinearLayout) rootView, ivStore, tvName, tvAddress, tvDistance, tvClosed, lytOperatingInfo, tvOpenHour);
    }
    // id is the first view not found. A row with everything up to tvDistance but no tvClosed
    // reports tvClosed, and lytOperatingInfo and tvOpenHour are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
