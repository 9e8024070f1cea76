/*
 * Gives typed access to the country code picker layout: a close icon, a search field, a
 * SwipeRefreshLayout and the RecyclerView of codes. inflate creates the tree and passes it to
 * bind, which finds the four views in order and throws when one is missing. Fields are final and
 * are set only by the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Binds fragment_country_code: close button, search field and the refreshable country code list.
 */
public final class FragmentCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final EditText etSearch;

  /**
   * Looked up by its own id, separately from rvCountryCodes. Both are held here, so callers need
   * not find one from the other.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvCountryCodes;

  private FragmentCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull EditText etSearch, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView rvCountryCodes) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.etSearch = etSearch;
    this.swipeRefresh = swipeRefresh;
    this.rvCountryCodes = rvCountryCodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false makes inflate return the layout's own root for bind. parent is used
    // only for layout params, and attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryCodeBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // Lookup order is btnClose, etSearch, swipeRefresh, rvCountryCodes. If both etSearch and
    // rvCountryCodes are missing, the exception names etSearch because the block is left at the
    // first null.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvCountryCodes;
      RecyclerView rvCountryCodes = ViewBindings.findChildViewById(rootView, id);
      if (rvCountryCodes == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new FragmentCountryCodeBinding((LinearLayout) rootView, btnClose, etSearch, swipeRefresh, rvCountryCodes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
