/*
 * Maps the category item layout onto a name TextView and an icon ImageView. The static inflate
 * overloads create the view tree and delegate to bind. So every instance, however it is obtained,
 * has passed bind's presence checks and its root cast.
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
 * Binds select_category_item: categoryName, categoryIcon.
 */
public final class SelectCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView categoryIcon;

  private SelectCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryName, @NonNull ImageView categoryIcon) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.categoryIcon = categoryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment. The caller is left to place the root
    // in a container, and the root's layout_ attributes are not applied through parent params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_category_item, parent, false);
    if (attachToParent) {
      // Manual attach after inflating detached. Passing a null parent with attachToParent true
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error. The name is checked before the icon, so a layout missing
      // both reports categoryName.
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      return new SelectCategoryItemBinding((LinearLayout) rootView, categoryName, categoryIcon);
    }
    // Runs only after a break, so id is the view that failed; the name goes into a
    // NullPointerException message instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
