/*
 * Binds fragment_onboarding. inflate creates the tree, and bind finds the ViewPager, the
 * indicators LinearLayout and the MaterialButton beneath a LinearLayout root, failing with a
 * NullPointerException on the first that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_onboarding: the intro carousel, its page dots and Get Started.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Held as a plain LinearLayout. bind checks only that it exists, not what children it has, so
   * any children inside it are for the caller to add or read.
   */
  @NonNull
  public final LinearLayout indicators;

  @NonNull
  public final MaterialButton btnGetStarted;

  private FragmentOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager viewPager, @NonNull LinearLayout indicators, @NonNull MaterialButton btnGetStarted) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicators = indicators;
    this.btnGetStarted = btnGetStarted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicators;
      LinearLayout indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      MaterialButton btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      // The root is the same view passed to bind. It must be a LinearLayout, or this cast throws
      // ClassCastException after the three lookups have passed.
      return new FragmentOnboardingBinding((LinearLayout) rootView, viewPager, indicators, btnGetStarted);
    }
    // Reached only through a break, where id holds the missing view's ID; for example, it is
    // R.id.indicators when the pager was found but the indicators were not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
