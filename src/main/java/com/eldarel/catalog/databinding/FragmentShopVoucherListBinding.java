/*
 * Binds the voucher list layout, rooted at a LinearLayout, to five final typed fields. The inflate
 * overloads create the tree and delegate to bind. bind searches the tree for each id in turn and
 * builds the object only if all five are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_shop_voucher_list.
 */
public final class FragmentShopVoucherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView groupEmptyState;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentShopVoucherListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText etSearch, @NonNull TextView groupEmptyState, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etSearch = etSearch;
    this.groupEmptyState = groupEmptyState;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout's own root for bind.
    // Attaching is done explicitly afterwards when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_shop_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopVoucherListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup means a break out of this block reports the view that failed.
    // Earlier ids in the list win when several are missing.
    missingId: {
      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar. If the layout declares the platform
      // android.widget.Toolbar under this id, the assignment throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.groupEmptyState;
      TextView groupEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyState == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentShopVoucherListBinding((LinearLayout) rootView, toolbar, etSearch, groupEmptyState, swipeRefresh, recyclerView);
    }
    // Reached only after a lookup returned null. The id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
