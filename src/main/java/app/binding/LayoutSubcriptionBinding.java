/*
 * Holds the SubscriptionLayout found in an inflated layout_subcription tree as a typed final
 * field. Both inflate overloads end in bind, which either returns the holder or throws naming the
 * absent id. The private constructor is reached only from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.SubscriptionLayout;

/**
 * Typed view references for layout_subcription, the subscription tab of the card detail, holding one
 * SubscriptionLayout.
 */
public final class LayoutSubcriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubscriptionLayout subscriptionLayout;

  private LayoutSubcriptionBinding(@NonNull FrameLayout rootView, @NonNull SubscriptionLayout subscriptionLayout) {
    this.rootView = rootView;
    this.subscriptionLayout = subscriptionLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubcriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubcriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_subcription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubcriptionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.subscriptionLayout;
      // The result is cast to SubscriptionLayout at this assignment, so a view with this id of
      // another type throws ClassCastException instead of breaking out.
      SubscriptionLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      // Reached only after the lookup succeeded. The root must be a FrameLayout for this cast to
      // pass.
      return new LayoutSubcriptionBinding((FrameLayout) rootView, subscriptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
