/*
 * Holds typed references for one notification row: a placeholder view, and a content LinearLayout
 * with icon, title, message and subtitle texts. It also holds a call-to-action Button and a
 * divider. Inflation runs through the three-argument inflate into bind, which resolves the eight
 * ids in field order and returns a binding only if every one is found. The first absent id ends
 * the lookups and is reported by resource name in a NullPointerException, so later views are never
 * searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_notification: a notification row: placeholder, icon, texts, call-to-action and divider.
 */
public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with this id binds; callers can use only View
   * methods, such as setting visibility, without a cast.
   */
  @NonNull
  public final View lytShimmer;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button btCta;

  @NonNull
  public final View divider;

  private NotificationItemBinding(@NonNull LinearLayout rootView, @NonNull View lytShimmer, @NonNull LinearLayout lytContent, @NonNull ImageView ivIcon, @NonNull TextView title, @NonNull TextView message, @NonNull TextView subtitle, @NonNull Button btCta, @NonNull View divider) {
    this.rootView = rootView;
    this.lytShimmer = lytShimmer;
    this.lytContent = lytContent;
    this.ivIcon = ivIcon;
    this.title = title;
    this.message = message;
    this.subtitle = subtitle;
    this.btCta = btCta;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a break leaves the block, it holds exactly the id that
    // failed.
    int id;
    missingId: {
      id = R.id.lytShimmer;
      // findChildViewById calls findViewById on each child of the root, so views nested deeper,
      // such as those inside lytContent, are still found.
      View lytShimmer = ViewBindings.findChildViewById(rootView, id);
      if (lytShimmer == null) {
        break missingId;
      }

      id = R.id.lytContent;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.btCta;
      // A view with this id that is not a Button fails here with ClassCastException, since the
      // generic result is cast to the variable type.
      Button btCta = ViewBindings.findChildViewById(rootView, id);
      if (btCta == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, lytShimmer, lytContent, ivIcon, title, message, subtitle, btCta, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
