/*
 * Wraps a fragment_referral_history layout whose root is a LinearLayout, and holds four views: the
 * SwipeRefreshLayout, the RecyclerView rvPayment, the llEmptyState group and btnShareMore. inflate
 * produces the root and passes it to bind. bind finds the four views by id in that order and
 * builds the binding through the private constructor, or throws naming the first view it cannot
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_referral_history: a referral's friends: the pull to refresh, the list, the empty state and refer more.
 */
public final class FragmentReferralHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvPayment;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final Button btnShareMore;

  private FragmentReferralHistoryBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvPayment, @NonNull LinearLayout llEmptyState, @NonNull Button btnShareMore) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.rvPayment = rvPayment;
    this.llEmptyState = llEmptyState;
    this.btnShareMore = btnShareMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, when attachToParent is true, added to parent next. That
    // path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_referral_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups search the tree below the root, so rvPayment is found whether or not it sits
      // inside swipeRefresh.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvPayment;
      RecyclerView rvPayment = ViewBindings.findChildViewById(rootView, id);
      if (rvPayment == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      // With swipeRefresh and rvPayment found but no llEmptyState, id is R.id.llEmptyState when
      // the break reaches the exception below.
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.btnShareMore;
      Button btnShareMore = ViewBindings.findChildViewById(rootView, id);
      if (btnShareMore == null) {
        break missingId;
      }

      return new FragmentReferralHistoryBinding((LinearLayout) rootView, swipeRefresh, rvPayment, llEmptyState, btnShareMore);
    }
    // The message carries the full resource name of the missing id, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
