/*
 * Inflates or wraps the balance layout and checks that both its amount and label text views exist
 * before handing them out. bind looks up textAmount first, then textLabel, and throws with the
 * resource name of the first one missing. Both inflate overloads end in bind, and getRoot returns
 * the LinearLayout root.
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
 * Typed view references for balance: the label and amount BalanceView sets.
 */
public final class BalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textLabel;

  private BalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAmount,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.textAmount = textAmount;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params and attached only when requested. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new BalanceBinding((LinearLayout) rootView, textAmount, textLabel);
    }
    // Resource name of the id left in id, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
