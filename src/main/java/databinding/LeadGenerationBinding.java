/*
 * Gives the search screen's refresh wrapper, result list and empty-state text as typed fields over
 * one FrameLayout tree. inflate builds mgl_fragment_search and hands the tree to bind, which
 * resolves the three children in order. The first one it cannot find ends the lookup with a
 * NullPointerException naming that id. When all are found the binding is built once and its fields
 * stay fixed for the life of the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds mgl_fragment_search: the offers found by the search text, or a not-found note.
 */
public final class LeadGenerationBinding implements ViewBinding {
  /**
   * Cast from the view bind receives; any root that is not a FrameLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView lytEmpty;

  private LeadGenerationBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout refresh, @NonNull RecyclerView list, @NonNull TextView lytEmpty) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.list = list;
    this.lytEmpty = lytEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeadGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeadGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, while parent
    // still shapes the root's layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.mgl_fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeadGenerationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run refresh, list, lytEmpty; the order decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lytEmpty;
      TextView lytEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lytEmpty == null) {
        break missingId;
      }

      return new LeadGenerationBinding((FrameLayout) rootView, refresh, list, lytEmpty);
    }
    // id still holds the lookup that failed, e.g. R.id.list when refresh was found but list was
    // not, and getResourceName turns it into the package:id/list form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
