/*
 * Resolves fragment_balance_list's five required children under a FrameLayout root: a
 * ShimmerLayout, two LinearLayouts and two RecyclerViews. Both inflate overloads finish in bind,
 * which looks the children up in declaration order from the root and throws a NullPointerException
 * naming the first one it cannot find.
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
 * Binds fragment_balance_list: the loading shimmer over the content (card-info block with the balance list, then the stamp cards).
 */
public final class FragmentBalanceListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerLayout shimmer;

  /**
   * lytContent and llCardInfo are both LinearLayouts, each matched only by its own id. Swapping
   * the two ids in the layout would compile and bind them the other way round.
   */
  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final LinearLayout llCardInfo;

  /**
   * rvBalances and rvStamps also share a type, so the same holds for their ids.
   */
  @NonNull
  public final RecyclerView rvBalances;

  @NonNull
  public final RecyclerView rvStamps;

  private FragmentBalanceListBinding(@NonNull FrameLayout rootView, @NonNull ShimmerLayout shimmer, @NonNull LinearLayout lytContent, @NonNull LinearLayout llCardInfo, @NonNull RecyclerView rvBalances, @NonNull RecyclerView rvStamps) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.lytContent = lytContent;
    this.llCardInfo = llCardInfo;
    this.rvBalances = rvBalances;
    this.rvStamps = rvStamps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds the root's layout params here; the optional addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_balance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shimmer;
      ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.lytContent;
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.llCardInfo;
      LinearLayout llCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCardInfo == null) {
        break missingId;
      }

      id = R.id.rvBalances;
      RecyclerView rvBalances = ViewBindings.findChildViewById(rootView, id);
      if (rvBalances == null) {
        break missingId;
      }

      id = R.id.rvStamps;
      RecyclerView rvStamps = ViewBindings.findChildViewById(rootView, id);
      if (rvStamps == null) {
        break missingId;
      }

      // All five children are known to be non-null here, which is what lets the fields carry
      // @NonNull.
      return new FragmentBalanceListBinding((FrameLayout) rootView, shimmer, lytContent, llCardInfo, rvBalances, rvStamps);
    }
    // Example: if shimmer, lytContent and llCardInfo are found but rvBalances is not, the message
    // names rvBalances and rvStamps is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
