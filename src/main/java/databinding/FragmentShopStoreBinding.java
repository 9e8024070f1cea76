/*
 * Wraps a fragment_shop_store layout whose root is a LinearLayout, and holds six views: the
 * appBarLayout3 group, an androidx Toolbar, the etSearch field, the SwipeRefreshLayout, the
 * rvStores list and the groupEmptyState group. The inflate overloads inflate the layout and hand
 * the root to bind. bind finds the six views by id in that order and then calls the private
 * constructor. Any missing view stops bind with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_shop_store: a shop catalog's stores: the toolbar and search, the store list under its pull to refresh, and the empty state.
 */
public final class FragmentShopStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appBarLayout3;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. The lookup assigns to this type, so
   * the layout view must be the appcompat class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvStores;

  @NonNull
  public final LinearLayout groupEmptyState;

  private FragmentShopStoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appBarLayout3, @NonNull Toolbar toolbar, @NonNull EditText etSearch, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvStores, @NonNull LinearLayout groupEmptyState) {
    this.rootView = rootView;
    this.appBarLayout3 = appBarLayout3;
    this.toolbar = toolbar;
    this.etSearch = etSearch;
    this.swipeRefresh = swipeRefresh;
    this.rvStores = rvStores;
    this.groupEmptyState = groupEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly
    // after inflating detached.
    View root = inflater.inflate(R.layout.fragment_shop_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopStoreBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view wins: if etSearch and rvStores are both missing, the break happens at
    // etSearch and id names it.
    missingId: {
      id = R.id.appBarLayout3;
      LinearLayout appBarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.groupEmptyState;
      LinearLayout groupEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (groupEmptyState == null) {
        break missingId;
      }

      // Every lookup above has succeeded at this point. The cast still requires the root to be a
      // LinearLayout.
      return new FragmentShopStoreBinding((LinearLayout) rootView, appBarLayout3, toolbar, etSearch, swipeRefresh, rvStores, groupEmptyState);
    }
    // getResourceName maps the id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
