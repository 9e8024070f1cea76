/*
 * Provides typed access to the views of the dranoto_hide layout. inflate builds the tree and hands
 * the root to bind, which resolves the three buttons, the separator and tvCode, stopping at the
 * first one not found. The instance holds these views in final fields and returns the LinearLayout
 * root from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed view references for dranoto_hide, the dialog that hides, unhides or removes a card: tvCode,
 * bHide (with its separator), bRemove and bCancel.
 */
public final class DranotoHideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCancel;

  @NonNull
  public final MaterialButton bHide;

  @NonNull
  public final MaterialButton bRemove;

  /**
   * Typed as plain View, so any kind of view with the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvCode;

  /**
   * The three MaterialButton parameters come first and share a type, so their order here must
   * match the arguments in bind, or the fields would point at the wrong buttons.
   */
  private DranotoHideBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCancel, @NonNull MaterialButton bHide, @NonNull MaterialButton bRemove, @NonNull View separator, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bHide = bHide;
    this.bRemove = bRemove;
    this.separator = separator;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DranotoHideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it here
   * rather than by the inflater.
   */
  @NonNull
  public static DranotoHideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dranoto_hide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DranotoHideBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // The lookup order is bCancel, bHide, bRemove, separator, tvCode. If several views are absent,
    // only the earliest in this order is named in the exception.
    missingId: {
      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bHide;
      MaterialButton bHide = ViewBindings.findChildViewById(rootView, id);
      if (bHide == null) {
        break missingId;
      }

      id = R.id.bRemove;
      MaterialButton bRemove = ViewBindings.findChildViewById(rootView, id);
      if (bRemove == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // The root cast to LinearLayout is unchecked and throws ClassCastException for any other
      // root type.
      return new DranotoHideBinding((LinearLayout) rootView, bCancel, bHide, bRemove, separator, tvCode);
    }
    // getResourceName maps the int id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
