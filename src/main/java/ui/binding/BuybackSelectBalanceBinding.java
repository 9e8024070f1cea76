/*
 * Binds the bottom sheet for choosing a balance or wallet: a LinearLayout root holding a close
 * icon, a top bar, an item list, a title and a capsule view. inflate builds the layout and
 * delegates to bind. bind looks up each child in a fixed order and throws on the first missing
 * one, so a returned binding holds only non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;

public final class BuybackSelectBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View capsuleView;

  private BuybackSelectBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull ConstraintLayout topLayout,
      @NonNull RecyclerView itemList, @NonNull TextView titleText, @NonNull View capsuleView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.topLayout = topLayout;
    this.itemList = itemList;
    this.titleText = titleText;
    this.capsuleView = capsuleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuybackSelectBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout params. When attachToParent is
    // true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_buyback_select_balance_or_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuybackSelectBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      // The result type is inferred from the variable, so a view under this id that is not an
      // AppCompatImageView throws ClassCastException on assignment rather than yielding null.
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.lytTop;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // This id comes from the Stripe payments library's R class, not the app's, so the layout
      // must use that same id for the title to be found.
      id = com.stripe.android.payments.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vCapsule;
      View capsuleView = ViewBindings.findChildViewById(rootView, id);
      if (capsuleView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for this
      // cast to pass.
      return new BuybackSelectBalanceBinding((LinearLayout) rootView, closeIcon, topLayout,
          itemList, titleText, capsuleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
