/*
 * Wraps a layout that has no child views to look up, so the binding holds only the root View and
 * bind checks nothing but that the root is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds item_row: a one-line separator between profile rows.
 */
public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemRowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; attaching is done by addView below and needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // This is the only check, since there are no child ids. It throws before constructing, so
    // getRoot never returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemRowBinding((View) rootView);
  }
}
