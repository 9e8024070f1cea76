/*
 * Holds typed references to the views of the QRIS scanning layout under a LinearLayout root. These
 * are the back image, the title, subtitle and description texts, a FrameLayout content area, a
 * permission-denied placeholder, the flash image, a gallery button and a toast view. The inflate
 * overloads inflate the layout and pass the root to bind. bind resolves all nine child views in
 * order before building the binding and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.AppToastView;
import com.eldarel.wallet.common.widget.PermissionDeniedPlaceholderView;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_scan_qris: the QRIS scanner: camera frame, toast, permission placeholder, flash, gallery and back.
 */
public final class FragmentScanQrisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final PermissionDeniedPlaceholderView vPermissionDenied;

  @NonNull
  public final ImageView btFlash;

  @NonNull
  public final MaterialButton btGallery;

  @NonNull
  public final AppToastView appToastView;

  /**
   * Private and called only from bind, after every lookup has returned a view, so all nine fields
   * are non-null for the life of the binding.
   */
  private FragmentScanQrisBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvDescription, @NonNull FrameLayout flContent, @NonNull PermissionDeniedPlaceholderView vPermissionDenied, @NonNull ImageView btFlash, @NonNull MaterialButton btGallery, @NonNull AppToastView appToastView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvDescription = tvDescription;
    this.flContent = flContent;
    this.vPermissionDenied = vPermissionDenied;
    this.btFlash = btFlash;
    this.btGallery = btGallery;
    this.appToastView = appToastView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrisBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equal to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is always passed. When the flag is true, addView
    // attaches the root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_scan_qris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrisBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup ends this block. With flContent and appToastView both missing, the
    // four views before flContent are found and the error names flContent.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.vPermissionDenied;
      // The lookup result is cast to the placeholder's own class, so a different view under this
      // id throws ClassCastException instead of reporting a missing id.
      PermissionDeniedPlaceholderView vPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionDenied == null) {
        break missingId;
      }

      id = R.id.btFlash;
      ImageView btFlash = ViewBindings.findChildViewById(rootView, id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.btGallery;
      MaterialButton btGallery = ViewBindings.findChildViewById(rootView, id);
      if (btGallery == null) {
        break missingId;
      }

      id = R.id.appToastView;
      AppToastView appToastView = ViewBindings.findChildViewById(rootView, id);
      if (appToastView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentScanQrisBinding((LinearLayout) rootView, btnBack, tvTitle, tvSubtitle, tvDescription, flContent, vPermissionDenied, btFlash, btGallery, appToastView);
    }
    // id holds the failed lookup's id, whose resource name completes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
