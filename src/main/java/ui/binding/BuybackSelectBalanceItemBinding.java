/*
 * Gives typed access to one balance row: bind looks up the name text, balance text, minimum-amount
 * text and check icon inside a row view and keeps them in final fields. inflate first builds the
 * row from item_buyback_select_balance, then hands it to bind. Callers reach the child views
 * through the public fields and the row itself through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds item_buyback_select_balance: a row of the buyback balance sheet: name, balance, minimum note and the selection icon.
 */
public final class BuybackSelectBalanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView currencyText;

  @NonNull
  public final TextView minAmountText;

  @NonNull
  public final ImageView checkIcon;

  private BuybackSelectBalanceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView currencyText, @NonNull TextView minAmountText, @NonNull ImageView checkIcon) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.currencyText = currencyText;
    this.minAmountText = minAmountText;
    this.checkIcon = checkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuybackSelectBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout parameters. Attaching happens below through
    // addView, and only when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buyback_select_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuybackSelectBalanceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first absent
    // view. For example, if tvBalanceAmount is missing, the block exits there, the two later
    // lookups never run, and the message names tvBalanceAmount.
    missingId: {
      id = R.id.tvBalanceName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView currencyText = ViewBindings.findChildViewById(rootView, id);
      if (currencyText == null) {
        break missingId;
      }

      id = R.id.tvBalanceMinAmount;
      TextView minAmountText = ViewBindings.findChildViewById(rootView, id);
      if (minAmountText == null) {
        break missingId;
      }

      id = R.id.ivBalanceCheck;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a row whose top element is another type fails here
      // with ClassCastException.
      return new BuybackSelectBalanceItemBinding((LinearLayout) rootView, nameText, currencyText, minAmountText, checkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
