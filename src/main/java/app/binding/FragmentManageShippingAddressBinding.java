/*
 * Builds the binding for fragment_manage_shipping_address in two ways. The inflate overloads
 * create the view tree from that layout, add it to a parent only on request and then pass the root
 * to bind. bind alone wraps a tree the caller already has. bind looks up six required children in
 * a fixed order, casts the root to LinearLayout and stores them all; the first absent ID ends the
 * lookup with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_manage_shipping_address: the saved shipping addresses: header buttons, the pull-to-refresh list and the empty state.
 */
public final class FragmentManageShippingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btAddAddress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvShippingAddress;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final Button btNewAddress;

  private FragmentManageShippingAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btBack, @NonNull Button btAddAddress, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvShippingAddress, @NonNull LinearLayout layoutEmpty, @NonNull Button btNewAddress) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btAddAddress = btAddAddress;
    this.swipeRefresh = swipeRefresh;
    this.rvShippingAddress = rvShippingAddress;
    this.layoutEmpty = layoutEmpty;
    this.btNewAddress = btNewAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to generate layout params for, so layout_
    // attributes on the layout's root are dropped and the view only gets params when it is later
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is requested. The inflater then uses parent only to
    // build matching layout params and returns the layout's own root rather than the parent, which
    // is what bind must receive. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_manage_shipping_address, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageShippingAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btBack;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.btAddAddress;
      Button btAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (btAddAddress == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvShippingAddress;
      RecyclerView rvShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvShippingAddress == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.btNewAddress;
      Button btNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btNewAddress == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root type throws ClassCastException
      // here after all six lookups have passed.
      return new FragmentManageShippingAddressBinding((LinearLayout) rootView, btBack, btAddAddress, swipeRefresh, rvShippingAddress, layoutEmpty, btNewAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
