/*
 * Gives typed access to the ViewPager, its TabLayout indicator and two buttons in
 * fragment_referral_onboarding. The inflate overloads inflate that layout and pass its root to
 * bind. bind resolves the four views in the order the constructor takes them and throws a
 * NullPointerException with the resource name of the first one it cannot find. The pager and
 * indicator are only looked up here; nothing in this class links them.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_referral_onboarding: the referral onboarding pager, its indicator, and the action and done buttons.
 */
public final class FragmentReferralOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as TabLayout, so a view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button doneButton;

  private FragmentReferralOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull TabLayout indicator, @NonNull Button actionButton, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.actionButton = actionButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the inflater returns the layout's
    // root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_referral_onboarding, parent, false);
    // addView runs on parent, so attachToParent true with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralOnboardingBinding bind(@NonNull View rootView) {
    // Assigned ahead of every lookup, so the throw after the block reports the id that failed.
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Reached only with all four views found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentReferralOnboardingBinding((LinearLayout) rootView, viewPager, indicator, actionButton, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
