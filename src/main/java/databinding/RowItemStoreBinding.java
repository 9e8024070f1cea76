/*
 * Binds a store row's name, address, location icon and distance as typed fields over a
 * LinearLayout tree. A row comes from inflate, which builds row_item_store and forwards it to
 * bind, or from bind on an existing view. bind searches tvName, tvAddress, ivLocation and
 * tvDistance in that order, throwing with the first missing one's resource name. When all four are
 * found the binding is built once and its fields never change.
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
 * Binds row_item_store: store name and address, and the distance with its location icon.
 */
public final class RowItemStoreBinding implements ViewBinding {
  /**
   * The row as cast by bind; a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final TextView tvDistance;

  private RowItemStoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvAddress, @NonNull ImageView ivLocation, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
    this.ivLocation = ivLocation;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to the three-argument inflate with no parent; the caller adds the row to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row as the return value instead of parent; parent supplies only
    // layout params, and attaching is done by hand next.
    View root = inflater.inflate(R.layout.row_item_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemStoreBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // Leaving by break skips the constructor call, so no partial binding is ever built.
    missingId: {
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

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      return new RowItemStoreBinding((LinearLayout) rootView, tvName, tvAddress, ivLocation, tvDistance);
    }
    // For a row with name and address but no ivLocation, id is R.id.ivLocation, tvDistance is
    // never checked, and the message ends in id/ivLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
