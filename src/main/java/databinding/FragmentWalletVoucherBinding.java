/*
 * Resolves six child views of an already-inflated tree into final fields. Unlike the other
 * bindings here, it has no inflate overloads, so a caller must inflate the layout itself and pass
 * the root to bind. The root and several fields are typed as plain View, so they offer no
 * type-specific methods without a cast.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_wallet_voucher: back button, search bar, the voucher list under a refresh layout,
 * the empty state and the dialog root.
 */
public final class FragmentWalletVoucherBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts a root of any view type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View btnBack;

  @NonNull
  public final View llSearch;

  @NonNull
  public final SwipeRefreshLayout srlVoucher;

  @NonNull
  public final RecyclerView rvVoucher;

  @NonNull
  public final View lytEmptyState;

  @NonNull
  public final View dgRoot;

  private FragmentWalletVoucherBinding(@NonNull View rootView, @NonNull View btnBack, @NonNull View llSearch,
      @NonNull SwipeRefreshLayout srlVoucher, @NonNull RecyclerView rvVoucher, @NonNull View lytEmptyState,
      @NonNull View dgRoot) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llSearch = llSearch;
    this.srlVoucher = srlVoucher;
    this.rvVoucher = rvVoucher;
    this.lytEmptyState = lytEmptyState;
    this.dgRoot = dgRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletVoucherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If several ids are missing, the exception names the first one:
      // btnBack before llSearch, and so on.
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.llSearch;
      View llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.srlVoucher;
      // The declared type is checked at this assignment, so a view with this id that is not a
      // SwipeRefreshLayout fails with ClassCastException, not with the missing-view error.
      SwipeRefreshLayout srlVoucher = ViewBindings.findChildViewById(rootView, id);
      if (srlVoucher == null) {
        break missingId;
      }

      id = R.id.rvVoucher;
      RecyclerView rvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (rvVoucher == null) {
        break missingId;
      }

      id = R.id.lytEmptyState;
      View lytEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyState == null) {
        break missingId;
      }

      // dgRoot is looked up among rootView's children like the others, so it is a descendant view,
      // not rootView itself.
      id = R.id.dgRoot;
      View dgRoot = ViewBindings.findChildViewById(rootView, id);
      if (dgRoot == null) {
        break missingId;
      }

      return new FragmentWalletVoucherBinding(rootView, btnBack, llSearch, srlVoucher, rvVoucher, lytEmptyState, dgRoot);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
