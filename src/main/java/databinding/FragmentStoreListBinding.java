/*
 * Wraps a fragment_store_list layout whose root is a LinearLayout, and holds seven views: the
 * toolbar, the search field, the tvCount and tvError texts, the SwipeRefreshLayout, the
 * rvStoreList list and a ShimmerLayout. inflate produces the root and passes it to bind. bind
 * finds each view by id in declaration order and, if all exist, calls the private constructor;
 * otherwise it throws naming the missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_store_list: toolbar, store search, store count, and the refreshable store list with its error text and loading shimmer.
 */
public final class FragmentStoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvStoreList;

  @NonNull
  public final TextView tvError;

  /**
   * Typed as io.supercharge's ShimmerLayout, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ShimmerLayout shimmerLayout;

  /**
   * tvCount and tvError share the TextView type and are positional. Their argument order must
   * match the fields, or each field gets the other's view.
   */
  private FragmentStoreListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText searchEditText, @NonNull TextView tvCount, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvStoreList, @NonNull TextView tvError, @NonNull ShimmerLayout shimmerLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.searchEditText = searchEditText;
    this.tvCount = tvCount;
    this.swipeRefresh = swipeRefresh;
    this.rvStoreList = rvStoreList;
    this.tvError = tvError;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent supplies layout
    // parameters and, with attachToParent true, receives the root through addView, which needs it
    // non-null.
    View root = inflater.inflate(R.layout.fragment_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out. For instance, a layout lacking both tvError and
    // shimmerLayout reports tvError, since it is checked first.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvStoreList;
      RecyclerView rvStoreList = ViewBindings.findChildViewById(rootView, id);
      if (rvStoreList == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentStoreListBinding((LinearLayout) rootView, toolbar, searchEditText, tvCount, swipeRefresh, rvStoreList, tvError, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
