/*
 * Wraps the banner layout in a holder with typed references to one image, one ConstraintLayout and
 * three text views. inflate creates the tree and passes it to bind. bind resolves the five
 * children by id in a fixed order and fails fast with a NullPointerException that carries the
 * resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class BannerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout statusLayout;

  private BannerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText,
      @NonNull TextView closeText, @NonNull TextView contentText,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout statusLayout) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.closeText = closeText;
    this.contentText = contentText;
    this.iconImage = iconImage;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it. With
   * false the root is returned detached, and the caller adds it later.
   */
  @NonNull
  public static BannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path below can still read whichever id
    // was being looked up when a break happened.
    int id;
    missingId: {
      // Lookups run image, status layout, action, close and content. This order, not the field
      // order, decides which id the exception reports when several are missing.
      id = R.id.ivIcon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rlStatus;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new BannerViewBinding((LinearLayout) rootView, actionText, closeText, contentText,
          iconImage, statusLayout);
    }
    // getResourceName turns the numeric id into its full name, so a missing tvClose gives a
    // message ending in id/tvClose instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
