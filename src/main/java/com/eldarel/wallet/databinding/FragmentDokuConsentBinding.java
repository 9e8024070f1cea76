/*
 * Builds typed references to the consent screen's views from its layout. inflate creates the view
 * tree and passes it to bind; bind finds btnBack, btnLink, tvCardNumber, tvName and
 * tvTermsAndPrivacy in that order below the root. It returns a binding only when all five exist,
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.eldarel.wallet.databinding;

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
 * Typed view references for fragment_doku_consent: the back and link buttons, the card holder's
 * name and number and the terms text DokuConsentFragment fills.
 */
public final class FragmentDokuConsentBinding implements ViewBinding {
  /**
   * Set once from the root bind receives, cast to LinearLayout; getRoot hands back this same
   * instance on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnLink;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTermsAndPrivacy;

  /**
   * Private, with bind as its only caller, which passes views it has already checked for null.
   */
  private FragmentDokuConsentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull MaterialButton btnLink,
      @NonNull TextView tvCardNumber,
      @NonNull TextView tvName,
      @NonNull TextView tvTermsAndPrivacy) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLink = btnLink;
    this.tvCardNumber = tvCardNumber;
    this.tvName = tvName;
    this.tvTermsAndPrivacy = tvTermsAndPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDokuConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater turns none of the root's layout_ attributes into layout
    // params; the caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDokuConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params; the optional addView below
    // then attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doku_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDokuConsentBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.btnBack;
      // Searches the root's descendants, not the root itself, and casts the result to ImageView,
      // so a view of another class under this id throws ClassCastException.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLink;
      MaterialButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTermsAndPrivacy;
      TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndPrivacy == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentDokuConsentBinding((LinearLayout) rootView, btnBack, btnLink, tvCardNumber, tvName, tvTermsAndPrivacy);
    }
    // With tvName absent, for example, the message reads "Missing required view with ID:
    // package:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
