/*
 * Exposes a balance row's name, amount and expiry texts as typed fields over a LinearLayout tree.
 * A row comes from inflate, which builds row_item_balance_new and passes it to bind, or from bind
 * on an existing view. bind searches for tvName, tvBalance and tvExpired in turn and throws with
 * the first absent one's resource name. When all are found, the fields are set once and stay
 * fixed.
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
 * Binds row_item_balance_new: balance name and amount, with the expiry line below.
 */
public final class RowItemBalanceNewBinding implements ViewBinding {
  /**
   * The row as bind cast it; a root of another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvExpired;

  private RowItemBalanceNewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvBalance, @NonNull TextView tvExpired) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvBalance = tvBalance;
    this.tvExpired = tvExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBalanceNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equal to the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowItemBalanceNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the row, not parent, is returned; parent only shapes layout params, and the row
    // is added below when attachToParent is true.
    View root = inflater.inflate(R.layout.row_item_balance_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBalanceNewBinding bind(@NonNull View rootView) {
    int id;
    // Searches run tvName, tvBalance, tvExpired, so that order decides which id is reported if
    // several are absent.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      return new RowItemBalanceNewBinding((LinearLayout) rootView, tvName, tvBalance, tvExpired);
    }
    // id holds the failed lookup, e.g. R.id.tvExpired when name and amount exist but the expiry
    // text does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
