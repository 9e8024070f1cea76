/*
 * Gives typed access to the one text child of a phone package row, plus its LinearLayout root for
 * adding to a list or container. inflate creates the row and delegates to bind. bind either finds
 * the text view and builds the binding, or throws a NullPointerException carrying the missing id's
 * name.
 */
package ui.binding;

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
 * Binds row_item_phone_package.
 */
public final class PhonePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packageText;

  private PhonePackageBinding(@NonNull LinearLayout rootView, @NonNull TextView packageText) {
    this.rootView = rootView;
    this.packageText = packageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_phone_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhonePackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvPackageNumber;
      // packageText is resolved from R.id.tvPackageNumber. With a single lookup, any failure
      // message can only name that id.
      TextView packageText = ViewBindings.findChildViewById(rootView, id);
      if (packageText == null) {
        break missingId;
      }

      return new PhonePackageBinding((LinearLayout) rootView, packageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
