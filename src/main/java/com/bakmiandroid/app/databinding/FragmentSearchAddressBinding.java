/*
 * Connects fragment_search_address to typed fields for a back image, a search field, a
 * current-location text and a list of places. Either inflate method builds the views and hands the
 * root to bind, which finds the four children by id and passes them to the private constructor. A
 * layout missing any of them fails in bind with an exception, never with a binding that has empty
 * fields.
 */
package com.bakmiandroid.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_search_address: the address search: back, the search field, the current-location key and the places found.
 */
public final class FragmentSearchAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView btnCurrentLocation;

  @NonNull
  public final RecyclerView rvAddress;

  /**
   * Called only from bind, and only after all four lookups returned views.
   */
  private FragmentSearchAddressBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull EditText etSearch, @NonNull TextView btnCurrentLocation, @NonNull RecyclerView rvAddress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.etSearch = etSearch;
    this.btnCurrentLocation = btnCurrentLocation;
    this.rvAddress = rvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout_width and layout_height the root declares, so
    // whoever adds the root to a container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while parent still lets it build the
    // root's layout params. Attaching is done by hand below when asked, and a true flag with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the break leaves the block,
    // id still names that view. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btnCurrentLocation;
      TextView btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      return new FragmentSearchAddressBinding((LinearLayout) rootView, btnBack, etSearch, btnCurrentLocation, rvAddress);
    }
    // getResourceName gives the id's package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
