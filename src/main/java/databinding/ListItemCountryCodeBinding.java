/*
 * Wraps one country row, with its dial code and country name text views, as typed fields over a
 * LinearLayout root. A row comes from inflate, which builds list_item_country_code and forwards it
 * to bind, or from bind on a view that already exists. bind finds tvCountryCode and then
 * tvCountryName; a missing one stops the search and throws with its resource name. Both fields are
 * final and set only by the private constructor that bind calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for list_item_country_code: the country name and dial code a
 * CountryCodeAdapter row shows.
 */
public final class ListItemCountryCodeBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to LinearLayout; another root type throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvCountryName;

  private ListItemCountryCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountryCode,
      @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.tvCountryCode = tvCountryCode;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated row is what comes back; parent contributes layout
    // params only, and the row is attached below if requested.
    View root = inflater.inflate(R.layout.list_item_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCountryCodeBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // tvCountryCode is looked up first, so a row missing both views reports tvCountryCode.
    missingId: {
      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      return new ListItemCountryCodeBinding((LinearLayout) rootView, tvCountryCode, tvCountryName);
    }
    // Only a break reaches here; getResourceName gives the package:id/name form of the missing
    // view's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
