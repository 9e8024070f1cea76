/*
 * Inflates or wraps the bottom_sheet_store_list layout and checks that its close icon, search
 * field and store list exist before exposing them. bind looks up btnClose, etSearch and rvStores
 * in that order and throws at the first absent one with its resource name. The inflate overloads
 * finish in bind, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for bottom_sheet_store_list, the store list sheet: btnClose, the etSearch
 * filter and the rvStores list.
 */
public final class BottomSheetStoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText etSearch;

  /**
   * Shows nothing until the caller sets an adapter and a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvStores;

  private BottomSheetStoreListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull EditText etSearch, @NonNull RecyclerView rvStores) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etSearch = etSearch;
    this.rvStores = rvStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStoreListBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      // Reached once all three views were found; the root must be a LinearLayout.
      return new BottomSheetStoreListBinding((LinearLayout) rootView, btnClose, etSearch, rvStores);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
