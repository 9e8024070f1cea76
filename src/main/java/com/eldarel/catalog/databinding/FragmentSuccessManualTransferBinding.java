/*
 * Holds final typed references to the views of the manual transfer result layout, rooted at a
 * ScrollView. The inflate overloads build the tree and pass its root to bind. bind finds all
 * thirteen required children by id, in declaration order, before calling the private constructor.
 * A layout missing any one of them makes bind throw a NullPointerException naming that id, so a
 * returned binding never has a null field. Views nested inside the LinearLayout groups are still
 * found, because each lookup searches the root's whole subtree.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_success_manual_transfer: the manual bank transfer result: order number, amounts, transfer instructions and contact buttons.
 */
public final class FragmentSuccessManualTransferBinding implements ViewBinding {
  /**
   * Private and narrowed to ScrollView. getRoot is the only accessor.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final LinearLayout uniqueCodeGroup;

  @NonNull
  public final TextView uniqueCodeText;

  @NonNull
  public final TextView itemsLabel;

  @NonNull
  public final TextView totalPaymentText;

  @NonNull
  public final WebView instructionWebView;

  @NonNull
  public final LinearLayout contactGroup;

  @NonNull
  public final Button contactPhoneButton;

  @NonNull
  public final Button contactWhatsappButton;

  @NonNull
  public final Button checkOrderButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentSuccessManualTransferBinding(@NonNull ScrollView rootView, @NonNull Button backButton, @NonNull TextView orderNumberText, @NonNull Button copyButton, @NonNull TextView totalAmountText, @NonNull LinearLayout uniqueCodeGroup, @NonNull TextView uniqueCodeText, @NonNull TextView itemsLabel, @NonNull TextView totalPaymentText, @NonNull WebView instructionWebView, @NonNull LinearLayout contactGroup, @NonNull Button contactPhoneButton, @NonNull Button contactWhatsappButton, @NonNull Button checkOrderButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.orderNumberText = orderNumberText;
    this.copyButton = copyButton;
    this.totalAmountText = totalAmountText;
    this.uniqueCodeGroup = uniqueCodeGroup;
    this.uniqueCodeText = uniqueCodeText;
    this.itemsLabel = itemsLabel;
    this.totalPaymentText = totalPaymentText;
    this.instructionWebView = instructionWebView;
    this.contactGroup = contactGroup;
    this.contactPhoneButton = contactPhoneButton;
    this.contactWhatsappButton = contactWhatsappButton;
    this.checkOrderButton = checkOrderButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout parameters. The
   * caller attaches getRoot() to a container itself.
   */
  @NonNull
  public static FragmentSuccessManualTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessManualTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose. Passing true would make the inflater return the parent rather
    // than the inflated root, and bind expects the root.
    View root = inflater.inflate(R.layout.fragment_success_manual_transfer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessManualTransferBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the root's children and their descendants, not the
    // root itself. For example, uniqueCodeText is found even if it sits inside uniqueCodeGroup.
    // Each id is stored before its search so that a failed search can report it.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.orderNumberText;
      TextView orderNumberText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberText == null) {
        break missingId;
      }

      id = R.id.copyButton;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.totalAmountText;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.uniqueCodeGroup;
      LinearLayout uniqueCodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (uniqueCodeGroup == null) {
        break missingId;
      }

      id = R.id.uniqueCodeText;
      TextView uniqueCodeText = ViewBindings.findChildViewById(rootView, id);
      if (uniqueCodeText == null) {
        break missingId;
      }

      id = R.id.itemsLabel;
      TextView itemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemsLabel == null) {
        break missingId;
      }

      id = R.id.totalPaymentText;
      TextView totalPaymentText = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentText == null) {
        break missingId;
      }

      id = R.id.instructionWebView;
      // The WebView is created during inflation along with the rest of the layout. The binding
      // only holds the reference and does not configure it.
      WebView instructionWebView = ViewBindings.findChildViewById(rootView, id);
      if (instructionWebView == null) {
        break missingId;
      }

      id = R.id.contactGroup;
      LinearLayout contactGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactGroup == null) {
        break missingId;
      }

      id = R.id.contactPhoneButton;
      Button contactPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneButton == null) {
        break missingId;
      }

      id = R.id.contactWhatsappButton;
      Button contactWhatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (contactWhatsappButton == null) {
        break missingId;
      }

      id = R.id.checkOrderButton;
      Button checkOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOrderButton == null) {
        break missingId;
      }

      // The ScrollView cast must match the layout's root element. Another root type throws
      // ClassCastException here.
      return new FragmentSuccessManualTransferBinding((ScrollView) rootView, backButton, orderNumberText, copyButton, totalAmountText, uniqueCodeGroup, uniqueCodeText, itemsLabel, totalPaymentText, instructionWebView, contactGroup, contactPhoneButton, contactWhatsappButton, checkOrderButton);
    }
    // Reached only through a break. The message carries the resource name of the first id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
