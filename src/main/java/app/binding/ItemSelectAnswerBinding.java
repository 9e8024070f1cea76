/*
 * Gives typed access to the single FormSelectView child of a FrameLayout-rooted layout. inflate
 * produces the view tree and bind looks for the v_select id. It builds the binding when the view
 * is present and throws a NullPointerException with the resource name when it is not.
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
 * Typed view references for item_select_answer, holding the FormSelectView of a location question.
 */
public final class ItemSelectAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only from the bind lookup, so it is the FormSelectView found under R.id.v_select inside
   * this root.
   */
  @NonNull
  public final FormSelectView vSelect;

  private ItemSelectAnswerBinding(@NonNull FrameLayout rootView, @NonNull FormSelectView vSelect) {
    this.rootView = rootView;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while inflation leaves the view detached. The addView below
    // attaches it and needs parent non-null.
    View root = inflater.inflate(R.layout.item_select_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAnswerBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.v_select;
      FormSelectView vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type raises a ClassCastException here even
      // after v_select was found.
      return new ItemSelectAnswerBinding((FrameLayout) rootView, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
