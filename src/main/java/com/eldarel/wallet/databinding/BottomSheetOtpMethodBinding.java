/*
 * Inflates the OTP-method sheet and hands out typed references to its two buttons. Both inflate
 * overloads end in bind, which finds bSms and then bWhatsapp below the root and builds the binding
 * only when both are present; otherwise it throws a NullPointerException naming the missing id.
 * getRoot returns the LinearLayout root for the caller to show.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds bottom_sheet_otp_method: the two ways to get the one-time code (SMS, WhatsApp).
 */
public final class BottomSheetOtpMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bSms;

  @NonNull
  public final MaterialButton bWhatsapp;

  private BottomSheetOtpMethodBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bSms, @NonNull MaterialButton bWhatsapp) {
    this.rootView = rootView;
    this.bSms = bSms;
    this.bWhatsapp = bWhatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOtpMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOtpMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params; attaching,
    // when asked, happens just below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_otp_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOtpMethodBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the button that was not found,
    // such as bWhatsapp when only bSms exists.
    missingId: {
      id = R.id.bSms;
      MaterialButton bSms = ViewBindings.findChildViewById(rootView, id);
      if (bSms == null) {
        break missingId;
      }

      id = R.id.bWhatsapp;
      MaterialButton bWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (bWhatsapp == null) {
        break missingId;
      }

      return new BottomSheetOtpMethodBinding((LinearLayout) rootView, bSms, bWhatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
