/*
 * Wraps the inflated select layout, a FrameLayout root with one required FormSelectView, so
 * callers reach that view through a typed field instead of repeated id lookups. Either inflate
 * overload builds the tree and hands its root to bind, which looks up the child and either returns
 * the binding or throws. bind can also be called directly on a view tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.FormSelectView;

/**
 * Typed view references for select, holding the FormSelectView of a region question.
 */
public final class SelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FormSelectView selectView;

  private SelectBinding(@NonNull FrameLayout rootView, @NonNull FormSelectView selectView) {
    this.rootView = rootView;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than the parent. bind
    // needs that root for its cast. Attaching happens separately below, and the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.select_view;
      FormSelectView selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new SelectBinding((FrameLayout) rootView, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
