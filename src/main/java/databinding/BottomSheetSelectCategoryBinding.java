/*
 * Binds the category picker sheet's layout to typed fields: a close button and a recycler view of
 * categories. inflate builds the tree and delegates to bind, which checks that both views exist
 * before building the binding. Callers therefore never hold a binding with a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds bottom_sheet_select_category: closeButton, categoriesRecyclerView.
 */
public final class BottomSheetSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  private BottomSheetSelectCategoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton closeButton, @NonNull RecyclerView categoriesRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.categoriesRecyclerView = categoriesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params. The optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_select_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSelectCategoryBinding bind(@NonNull View rootView) {
    int id;
    // closeButton is checked before categoriesRecyclerView, so if both are missing the exception
    // names closeButton.
    missingId: {
      id = R.id.closeButton;
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      return new BottomSheetSelectCategoryBinding((LinearLayout) rootView, closeButton, categoriesRecyclerView);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
