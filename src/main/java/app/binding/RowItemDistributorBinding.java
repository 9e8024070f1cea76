/*
 * Wraps the row_item_distributor layout, a LinearLayout root with a single TextView,
 * rowItemDistributorName. inflate builds the row, attaches it to the given parent only when asked,
 * and hands it to bind. bind either returns the two views together or throws NullPointerException
 * naming the missing id.
 */
package app.binding;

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
 * Typed view references for row_item_distributor: the distributor name a DistributorAdapter row
 * shows.
 */
public final class RowItemDistributorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowItemDistributorName;

  private RowItemDistributorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rowItemDistributorName) {
    this.rootView = rootView;
    this.rowItemDistributorName = rowItemDistributorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemDistributorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemDistributorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the row itself as the returned view, so bind
    // searches the row's children and not the parent's.
    View root = inflater.inflate(R.layout.row_item_distributor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemDistributorBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.rowItemDistributorName;
      TextView rowItemDistributorName = ViewBindings.findChildViewById(rootView, id);
      if (rowItemDistributorName == null) {
        break missingId;
      }

      // There is only one lookup, so a missing name view is the sole reason this line is skipped.
      // A root that is not a LinearLayout throws ClassCastException here.
      return new RowItemDistributorBinding((LinearLayout) rootView, rowItemDistributorName);
    }
    // Builds a message such as Missing required view with ID: package:id/rowItemDistributorName
    // from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
