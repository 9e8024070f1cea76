/*
 * Inflates or wraps the permission_denied_placeholder layout and resolves its button, icon and two
 * text views by id. Both inflate overloads end in bind, which checks each view in turn and throws
 * on the first one absent. The binding fills no content itself; text, image and click handling are
 * left to the caller holding the fields.
 */
package app.binding;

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
import com.google.android.material.button.MaterialButton;

/**
 * Typed view references for permission_denied_placeholder: the icon, title, description and action
 * button PermissionDeniedPlaceholderView fills.
 */
public final class PermissionDeniedPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private PermissionDeniedPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAction,
      @NonNull ImageView ivIcon,
      @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDeniedPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDeniedPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attachToRoot is false; the view is added
    // by hand afterwards, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.permission_denied_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDeniedPlaceholderBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // Lookups run in field order: btnAction, ivIcon, tvDescription, tvTitle. With both ivIcon
      // and tvTitle missing, the exception names ivIcon only.
      id = R.id.btnAction;
      // The result is assigned as MaterialButton, so a view with this id of a plain Button type
      // fails with a ClassCastException here instead of being reported as missing.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws a ClassCastException if the layout root has
      // another type.
      return new PermissionDeniedPlaceholderBinding((LinearLayout) rootView, btnAction, ivIcon, tvDescription, tvTitle);
    }
    // The int id is turned into its resource name, such as package:id/tvTitle, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
