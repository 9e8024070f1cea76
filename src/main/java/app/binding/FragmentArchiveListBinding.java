/*
 * Wraps fragment_archive_list, a FrameLayout root with a required SwipeRefreshLayout, RecyclerView
 * and LinearLayout, resolved once in bind so callers reach them through fields. bind throws a
 * NullPointerException naming the first child it cannot find, and never returns a partial binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_archive_list: one page of the hidden-items screen: the pull-to-refresh list and its empty placeholder.
 */
public final class FragmentArchiveListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout lyEmptyHiddenCard;

  private FragmentArchiveListBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout lyEmptyHiddenCard) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.lyEmptyHiddenCard = lyEmptyHiddenCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for the root's layout params. The attach, when
    // asked for, is the addView below.
    View root = inflater.inflate(R.layout.fragment_archive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // recyclerView is searched from the root, not from inside swipeRefresh, so it is found
      // wherever it sits under the root.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.lyEmptyHiddenCard;
      LinearLayout lyEmptyHiddenCard = ViewBindings.findChildViewById(rootView, id);
      if (lyEmptyHiddenCard == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after the three lookups, so a different root class fails
      // with ClassCastException.
      return new FragmentArchiveListBinding((FrameLayout) rootView, swipeRefresh, recyclerView, lyEmptyHiddenCard);
    }
    // Example: with swipeRefresh present and recyclerView absent, this names recyclerView and
    // lyEmptyHiddenCard is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
