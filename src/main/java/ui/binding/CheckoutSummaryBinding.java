/*
 * Binds an already inflated view tree, rooted at a RelativeLayout, to eight typed child views held
 * in public final fields. The static bind method finds each view by id in a fixed order. The first
 * lookup that returns null ends bind with a NullPointerException naming the missing resource, so a
 * binding exists only when all eight views were found. getRoot hands back the cast root, and the
 * class offers no inflate method, so callers inflate the layout themselves.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.catalog.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckoutSummaryBinding implements ViewBinding {

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView totalAmountLabel;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final View capsuleView;

  @NonNull
  public final View lineView;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument
   * before calling it.
   */
  private CheckoutSummaryBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout topLayout,
      @NonNull TextView totalAmountLabel, @NonNull LinearLayout feeLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView totalAmountText,
      @NonNull View capsuleView, @NonNull View lineView) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.topLayout = topLayout;
    this.totalAmountLabel = totalAmountLabel;
    this.feeLayout = feeLayout;
    this.recyclerView = recyclerView;
    this.totalAmountText = totalAmountText;
    this.capsuleView = capsuleView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Declared after getRoot but assigned in the constructor like the other final fields. It is the
   * view passed to bind, cast to RelativeLayout.
   */
  @NonNull private final RelativeLayout rootLayout;

  @NonNull
  public static CheckoutSummaryBinding bind(@NonNull View rootView) {
    // The local id is reused for each lookup so that the message can resolve whichever id just
    // failed. findChildViewById searches the descendants of rootView, not rootView itself.
    int id = R.id.bBack;
    ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      // getResourceName turns the numeric id into a name of the package:type/entry form, so a
      // missing back button gives a message ending in id/bBack.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.clTop;
    ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
    if (topLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.lbTotalAmount;
    TextView totalAmountLabel = ViewBindings.findChildViewById(rootView, id);
    if (totalAmountLabel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.llTotalFee;
    LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
    if (feeLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.tvTotalAmount;
    TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
    if (totalAmountText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.vCapsule;
    View capsuleView = ViewBindings.findChildViewById(rootView, id);
    if (capsuleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    id = R.id.vLine;
    View lineView = ViewBindings.findChildViewById(rootView, id);
    if (lineView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast only after all eight lookups pass, so a root that is not a RelativeLayout
    // throws ClassCastException rather than the missing-view NullPointerException.
    return new CheckoutSummaryBinding((RelativeLayout) rootView, backButton, topLayout,
        totalAmountLabel, feeLayout, recyclerView, totalAmountText, capsuleView, lineView);
  }
}
