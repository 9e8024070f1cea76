/*
 * Wraps the inflated fragment_input_verification_code layout and exposes its twelve id-bearing
 * child views as final fields, with the LinearLayout root available through getRoot. Callers
 * either use one of the two inflate overloads, which both end in bind, or call bind themselves on
 * a view they already inflated. bind looks up each id in a fixed order. It either returns a fully
 * populated instance or throws, naming the first id it could not find, so no instance holds a null
 * view.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.BannerView;
import com.eldarel.wallet.common.widget.PinView;
import com.eldarel.wallet.common.widget.StatusLayout;
import com.google.android.material.button.MaterialButton;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds fragment_input_verification_code: the one-time-code screen (where the code went, the code boxes, the wrong-code and attempts notes, resend, help and the sign-in banner).
 */
public final class FragmentInputVerificationCodeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final TextView tvOtpDestination;

  @NonNull
  public final FrameLayout pinContainer;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ProgressBar smallLoader;

  @NonNull
  public final StatusLayout slErrorAttempt;

  @NonNull
  public final TextView tvResendAttempt;

  @NonNull
  public final TextView tvInfoForgotResend;

  @NonNull
  public final MaterialButton bResend;

  @NonNull
  public final MaterialButton phoneButton;

  @NonNull
  public final ExpandableLayout bannerLoader;

  @NonNull
  public final BannerView bannerView;

  /**
   * Private, so bind is the only path to an instance; it passes in every view already checked for
   * null, and the constructor only copies the references.
   */
  private FragmentInputVerificationCodeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton backButton, @NonNull TextView tvOtpDestination, @NonNull FrameLayout pinContainer, @NonNull PinView pinView, @NonNull ProgressBar smallLoader, @NonNull StatusLayout slErrorAttempt, @NonNull TextView tvResendAttempt, @NonNull TextView tvInfoForgotResend, @NonNull MaterialButton bResend, @NonNull MaterialButton phoneButton, @NonNull ExpandableLayout bannerLoader, @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvOtpDestination = tvOtpDestination;
    this.pinContainer = pinContainer;
    this.pinView = pinView;
    this.smallLoader = smallLoader;
    this.slErrorAttempt = slErrorAttempt;
    this.tvResendAttempt = tvResendAttempt;
    this.tvInfoForgotResend = tvInfoForgotResend;
    this.bResend = bResend;
    this.phoneButton = phoneButton;
    this.bannerLoader = bannerLoader;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root gets no
    // layout parameters from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but attachToRoot is
    // always false: attaching here would make inflate return the parent instead of the new root,
    // and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_input_verification_code, parent, false);
    // When attachToParent is true the parent must be non-null, because it is used directly; the
    // root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputVerificationCodeBinding bind(@NonNull View rootView) {
    // Holds the id being searched for; each step sets it before the lookup, so when a lookup fails
    // and breaks out, it still names that view for the message below.
    int id;
    // Any break jumps past the return to the throw, so only a run in which all twelve lookups
    // succeed reaches the constructor.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches beneath the root's children and returns null when nothing
      // matches; the generic result is cast to the declared variable type, so a view of another
      // class fails here with ClassCastException.
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvOtpDestination;
      TextView tvOtpDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpDestination == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      FrameLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.smallLoader;
      ProgressBar smallLoader = ViewBindings.findChildViewById(rootView, id);
      if (smallLoader == null) {
        break missingId;
      }

      id = R.id.slErrorAttempt;
      StatusLayout slErrorAttempt = ViewBindings.findChildViewById(rootView, id);
      if (slErrorAttempt == null) {
        break missingId;
      }

      id = R.id.tvResendAttempt;
      TextView tvResendAttempt = ViewBindings.findChildViewById(rootView, id);
      if (tvResendAttempt == null) {
        break missingId;
      }

      id = R.id.tvInfoForgotResend;
      TextView tvInfoForgotResend = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoForgotResend == null) {
        break missingId;
      }

      id = R.id.bResend;
      MaterialButton bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      MaterialButton phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.bannerLoader;
      ExpandableLayout bannerLoader = ViewBindings.findChildViewById(rootView, id);
      if (bannerLoader == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of any other type fails here with
      // ClassCastException rather than with the missing-id message.
      return new FragmentInputVerificationCodeBinding((LinearLayout) rootView, backButton, tvOtpDestination, pinContainer, pinView, smallLoader, slErrorAttempt, tvResendAttempt, tvInfoForgotResend, bResend, phoneButton, bannerLoader, bannerView);
    }
    // Turns the numeric id into its full package:id/name resource name; for example, a layout
    // lacking bannerView yields a message ending in id/bannerView.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
