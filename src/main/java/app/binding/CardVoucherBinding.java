/*
 * Builds typed references for card_voucher under a FrameLayout root. Instead of a labeled lookup
 * block, it resolves the eleven children inside the constructor through one generic helper. bind
 * casts the root and constructs the binding. Each find throws a NullPointerException at the first
 * missing id, in field order, so no partial binding reaches a caller. Only the three-argument
 * inflate is offered.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.subscription.RibbonText;

/**
 * Binds card_voucher, as ObviLorFragment uses it: a card's vouchers and daily rewards, several in a
 * list, a single one inline.
 */
public final class CardVoucherBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final TextView tvLabel;
  @NonNull public final TextView tvSubLabel;
  @NonNull public final TextView bSeeAll;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final LinearLayout groupSingle;
  @NonNull public final ImageView ivItem;
  @NonNull public final RibbonText ribText;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvStatusDate;
  @NonNull public final TextView tvStatus;

  /**
   * The lookups run in assignment order, so the first missing id among them is the one reported.
   * Because the constructor throws, no half-built instance is ever returned.
   */
  private CardVoucherBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    contentLayout = find(rootView, R.id.contentLayout);
    tvLabel = find(rootView, R.id.tvLabel);
    tvSubLabel = find(rootView, R.id.tvSubLabel);
    bSeeAll = find(rootView, R.id.bSeeAll);
    recyclerView = find(rootView, R.id.recyclerView);
    groupSingle = find(rootView, R.id.groupSingle);
    ivItem = find(rootView, R.id.ivItem);
    ribText = find(rootView, R.id.ribText);
    tvTitle = find(rootView, R.id.tvTitle);
    tvStatusDate = find(rootView, R.id.tvStatusDate);
    tvStatus = find(rootView, R.id.tvStatus);
  }

  /**
   * T is inferred from the assignment target, and the type check happens where the result is
   * stored. A view of another class therefore throws ClassCastException in the constructor, not
   * here.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVoucherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached; with attachToParent true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.card_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVoucherBinding bind(@NonNull View rootView) {
    // The root is cast before any child lookup, so a wrong root type fails with ClassCastException
    // even if children are also missing.
    return new CardVoucherBinding((FrameLayout) rootView);
  }
}
