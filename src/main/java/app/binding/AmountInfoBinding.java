/*
 * Gives typed access to the amount_info layout's three text views: amount, points earned and
 * cashback rewards. inflate builds the layout and passes its root to bind, which finds each view
 * by id and throws, naming the first missing one. The LinearLayout root comes back from getRoot.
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
 * Binds amount_info:.
 */
public final class AmountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textPointEarned;

  @NonNull
  public final TextView textCashbackRewards;

  private AmountInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView textAmount, @NonNull TextView textPointEarned, @NonNull TextView textCashbackRewards) {
    this.rootView = rootView;
    this.textAmount = textAmount;
    this.textPointEarned = textPointEarned;
    this.textCashbackRewards = textCashbackRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.amount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textPointEarned;
      TextView textPointEarned = ViewBindings.findChildViewById(rootView, id);
      if (textPointEarned == null) {
        break missingId;
      }

      id = R.id.textCashbackRewards;
      TextView textCashbackRewards = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackRewards == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The root cast fails if the layout's root
      // is not a LinearLayout.
      return new AmountInfoBinding((LinearLayout) rootView, textAmount, textPointEarned, textCashbackRewards);
    }
    // Turns the id into its resource name, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
