/*
 * Wraps the view_form_phone layout in typed references to a LinearLayout root and its three
 * children. The one-argument inflate passes a null parent and no attach; the three-argument one
 * inflates and may add the root to parent. Both finish in bind, which checks the children in
 * declaration order. bind throws NullPointerException naming the first missing child, so an
 * instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for view_form_phone: title, the container that hosts the phone input fragment, helper line. All are required.
 */
public final class ViewFormPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tvHelper;

  private ViewFormPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FrameLayout container, @NonNull TextView tvHelper) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.tvHelper = tvHelper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params. With
    // attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_form_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormPhoneBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // A break skips the return and falls through to the throw. Reaching the return means all three
    // lookups succeeded.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_helper;
      TextView tvHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvHelper == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ViewFormPhoneBinding((LinearLayout) rootView, title, container, tvHelper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
