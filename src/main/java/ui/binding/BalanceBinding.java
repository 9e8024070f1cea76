/*
 * Holds typed references to one image view and three text views found by resource id in a given
 * view tree, so callers use fields instead of repeated lookups. bind is the only way to build an
 * instance; it checks the children in a fixed order and stops at the first one that is absent.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceName;

  @NonNull
  public final TextView information;

  private BalanceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mainImage,
      @NonNull TextView balance, @NonNull TextView balanceName, @NonNull TextView information) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.balance = balance;
    this.balanceName = balanceName;
    this.information = information;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the block it still holds the id that
    // was not found.
    int id;
    missingId: {
      id = R.id.mainImg;
      ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.tvBalanceName;
      TextView balanceName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceName == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView information = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new BalanceBinding((ConstraintLayout) rootView, mainImage, balance, balanceName,
          information);
    }
    // Reached only by a break: if mainImg is found but tvBalance is not, id still holds
    // R.id.tvBalance, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
