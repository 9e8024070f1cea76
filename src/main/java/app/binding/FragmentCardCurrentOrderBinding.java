/*
 * Holds the views of fragment_card_current_order: a FrameLayout root, a LinearLayout, a
 * RecyclerView and a ShimmerLayout. bind looks up only the three children. It exposes the root
 * twice, through getRoot and as frameLayout, because frameLayout is set from the root rather than
 * found by a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Typed view references for fragment_card_current_order, the current-orders row of the card detail:
 * frameLayout is the root (the whole section), shimmer the loading placeholder, content holds the
 * horizontal recyclerView of orders.
 */
public final class FragmentCardCurrentOrderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Same object as rootView, so a listener or visibility change made through one shows on the
   * other. No lookup by a frameLayout id ever happens.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerLayout shimmer;

  private FragmentCardCurrentOrderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView, @NonNull ShimmerLayout shimmer) {
    this.rootView = rootView;
    this.content = content;
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardCurrentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardCurrentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_current_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardCurrentOrderBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // Only the three children are searched by id, so frameLayout cannot be reported missing.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // rootView is cast twice and passed as both the root and frameLayout. A root that is not a
      // FrameLayout fails the first cast with ClassCastException.
      return new FragmentCardCurrentOrderBinding((FrameLayout) rootView, content, (FrameLayout) rootView, recyclerView, shimmer);
    }
    // Example: if content is found but recyclerView is not, the message names recyclerView and
    // shimmer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
