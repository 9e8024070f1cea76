/*
 * Gives typed access to thirteen views of fragment_scan_receipt under a FrameLayout root. They
 * include a permission-denied placeholder, five ImageView controls, the code field with claim and
 * bottom-close buttons, two ExpandableLayouts and a toast's text and close image. inflate builds
 * the tree and hands it to bind, which resolves the views in the constructor's order and stops at
 * the first missing id with a NullPointerException. On success it returns a binding whose fields
 * are all non-null.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds fragment_scan_receipt: the camera scanner goes into flContent; a receipt code can be typed in instead and claimed; the result shows in the banner.
 */
public final class FragmentScanReceiptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final PermissionDeniedPlaceholderView vPermissionDenied;

  /**
   * An ImageView, unlike bCloseBottom, which is a Button; both are bound as separate views.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView btFlash;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final EditText etInputCode;

  @NonNull
  public final Button claimButton;

  @NonNull
  public final Button bCloseBottom;

  @NonNull
  public final ImageView expandButton;

  /**
   * Both ExpandableLayouts come from net.cachapa.expandablelayout; the binding only holds them and
   * sets no expanded state.
   */
  @NonNull
  public final ExpandableLayout contactUsLayout;

  @NonNull
  public final ExpandableLayout bannerLayout;

  /**
   * toastMessageText and toastCloseImage are the last two lookups, so they are reached only when
   * every earlier view exists.
   */
  @NonNull
  public final TextView toastMessageText;

  @NonNull
  public final ImageView toastCloseImage;

  private FragmentScanReceiptBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent, @NonNull PermissionDeniedPlaceholderView vPermissionDenied, @NonNull ImageView closeButton, @NonNull ImageView btFlash, @NonNull ImageView helpImage, @NonNull EditText etInputCode, @NonNull Button claimButton, @NonNull Button bCloseBottom, @NonNull ImageView expandButton, @NonNull ExpandableLayout contactUsLayout, @NonNull ExpandableLayout bannerLayout, @NonNull TextView toastMessageText, @NonNull ImageView toastCloseImage) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.vPermissionDenied = vPermissionDenied;
    this.closeButton = closeButton;
    this.btFlash = btFlash;
    this.helpImage = helpImage;
    this.etInputCode = etInputCode;
    this.claimButton = claimButton;
    this.bCloseBottom = bCloseBottom;
    this.expandButton = expandButton;
    this.contactUsLayout = contactUsLayout;
    this.bannerLayout = bannerLayout;
    this.toastMessageText = toastMessageText;
    this.toastCloseImage = toastCloseImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind
    // requires; the parent only shapes layout params.
    View root = inflater.inflate(R.layout.fragment_scan_receipt, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanReceiptBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // Thirteen lookups run in sequence; the first null result breaks out, and the remaining ones
    // are skipped.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.vPermissionDenied;
      PermissionDeniedPlaceholderView vPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionDenied == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btFlash;
      ImageView btFlash = ViewBindings.findChildViewById(rootView, id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.helpImage;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.etInputCode;
      EditText etInputCode = ViewBindings.findChildViewById(rootView, id);
      if (etInputCode == null) {
        break missingId;
      }

      id = R.id.claimButton;
      Button claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.bCloseBottom;
      Button bCloseBottom = ViewBindings.findChildViewById(rootView, id);
      if (bCloseBottom == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.contactUsLayout;
      ExpandableLayout contactUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLayout == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      ExpandableLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.toastMessageText;
      TextView toastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageText == null) {
        break missingId;
      }

      id = R.id.toastCloseImage;
      ImageView toastCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toastCloseImage == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root class throws ClassCastException here after all
      // thirteen lookups pass.
      return new FragmentScanReceiptBinding((FrameLayout) rootView, flContent, vPermissionDenied, closeButton, btFlash, helpImage, etInputCode, claimButton, bCloseBottom, expandButton, contactUsLayout, bannerLayout, toastMessageText, toastCloseImage);
    }
    // For example, if every view up to claimButton exists but bCloseBottom does not, id is
    // R.id.bCloseBottom and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
