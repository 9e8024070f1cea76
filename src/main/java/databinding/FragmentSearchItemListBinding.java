/*
 * Wraps a fragment_search_item_list layout whose root is a LinearLayout, and holds lytEmpty,
 * refreshLayout and redemptionList. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the three views by id in that order and builds the binding only when all are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_search_item_list: lytEmpty, refreshLayout, redemptionList.
 */
public final class FragmentSearchItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView despite the lyt prefix, so the layout must place a TextView or a subclass
   * under this id.
   */
  @NonNull
  public final TextView lytEmpty;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView redemptionList;

  private FragmentSearchItemListBinding(@NonNull LinearLayout rootView, @NonNull TextView lytEmpty, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView redemptionList) {
    this.rootView = rootView;
    this.lytEmpty = lytEmpty;
    this.refreshLayout = refreshLayout;
    this.redemptionList = redemptionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the root the parent's layout parameters
    // without adding it. The explicit addView below does the adding and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_search_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lytEmpty;
      // The generic lookup is cast on assignment, so a different view type under this id throws
      // ClassCastException rather than breaking out.
      TextView lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.redemptionList;
      RecyclerView redemptionList = ViewBindings.findChildViewById(rootView, id);
      if (redemptionList == null) {
        break missingId;
      }

      // Any root other than a LinearLayout fails this cast.
      return new FragmentSearchItemListBinding((LinearLayout) rootView, lytEmpty, refreshLayout, redemptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
