/*
 * Gives typed access to seven views of fragment_scan_qrcode under a FrameLayout root, including a
 * back image, a note text, the submit button and a permission-denied placeholder. Either inflate
 * overload inflates that layout and hands its root to bind. bind finds each view by id in a fixed
 * order and throws a NullPointerException naming the first missing id. Only a complete set reaches
 * the private constructor, so no public field is null.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.PermissionDeniedPlaceholderView;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_scan_qrcode: the camera scanner goes into flContent, the terminal code can be typed in instead, and the card number shows as a QR code.
 */
public final class FragmentScanQrcodeBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, matching the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout distinct from the root; bind finds it among the root's descendants.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final EditText etTerminalCode;

  @NonNull
  public final MaterialButton btnSubmit;

  /**
   * Bound like any other view; the binding neither reads nor changes its visibility.
   */
  @NonNull
  public final PermissionDeniedPlaceholderView vPermissionDenied;

  private FragmentScanQrcodeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull ImageView ivBack, @NonNull ImageView ivQrCode, @NonNull TextView tvNote, @NonNull EditText etTerminalCode, @NonNull MaterialButton btnSubmit, @NonNull PermissionDeniedPlaceholderView vPermissionDenied) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivQrCode = ivQrCode;
    this.tvNote = tvNote;
    this.etTerminalCode = etTerminalCode;
    this.btnSubmit = btnSubmit;
    this.vPermissionDenied = vPermissionDenied;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and receives no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_scan_qrcode, parent, false);
    // A true value needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanQrcodeBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // Any break below jumps past the return to the lines after this block.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.etTerminalCode;
      EditText etTerminalCode = ViewBindings.findChildViewById(rootView, id);
      if (etTerminalCode == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.vPermissionDenied;
      PermissionDeniedPlaceholderView vPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionDenied == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentScanQrcodeBinding((FrameLayout) rootView, flContent, ivBack, ivQrCode, tvNote, etTerminalCode, btnSubmit, vPermissionDenied);
    }
    // For example, if the layout lacks etTerminalCode, the four earlier lookups succeed, id stays
    // R.id.etTerminalCode, and the exception text ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
