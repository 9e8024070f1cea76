/*
 * Provides typed access to the views of dialog_pick_region. inflate creates the tree and calls
 * bind, which searches below the root for the title, cancel, search field, refresh container and
 * list in that order. The first one not found stops the search with an exception naming it. The
 * fields are assigned once in the private constructor, and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Typed view references for dialog_pick_region: title, cancel, search field and the refreshable region list. All are required.
 */
public final class DialogPickRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cancel;

  /**
   * Looked up by the resource id search_input, not by the field name, so renaming the id in the
   * layout changes the R.id reference in bind.
   */
  @NonNull
  public final EditText searchInput;

  /**
   * Found by the resource id swipe_refresh. The field name is the camel-case form of that id.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recycler;

  private DialogPickRegionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView cancel, @NonNull EditText searchInput, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.title = title;
    this.cancel = cancel;
    this.searchInput = searchInput;
    this.swipeRefresh = swipeRefresh;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static DialogPickRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pick_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickRegionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // bind checks only that each view is present somewhere below the root, not how the views are
    // nested. The list, for example, may sit inside swipeRefresh or beside it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; a different root type throws
      // ClassCastException here.
      return new DialogPickRegionBinding((LinearLayout) rootView, title, cancel, searchInput, swipeRefresh, recycler);
    }
    // The int id is turned into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
