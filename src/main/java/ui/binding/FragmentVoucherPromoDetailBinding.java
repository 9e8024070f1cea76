/*
 * Binds the voucher promo detail layout, holding thirteen child views under a LinearLayout root:
 * three buttons, an image view, seven text views and two LinearLayouts. The one-argument inflate
 * delegates to the three-argument one. That overload inflates fragment_voucher_promo_detail and
 * passes the root to bind. bind resolves every ID in field order and either returns a complete
 * binding or throws a NullPointerException naming the first missing ID. Callers read the child
 * views through the public fields and get the root from getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_voucher_promo_detail.
 */
public final class FragmentVoucherPromoDetailBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as a LinearLayout, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final TextView tvVoucherName;

  @NonNull
  public final TextView tvVoucherDesc;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final Button btnCopy;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvMinTransaction;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvWarningMinTransaction;

  @NonNull
  public final LinearLayout lytBottom;

  @NonNull
  public final Button btnUse;

  private FragmentVoucherPromoDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull ImageView ivVoucher, @NonNull TextView tvVoucherName, @NonNull TextView tvVoucherDesc, @NonNull TextView tvCode, @NonNull Button btnCopy, @NonNull TextView tvExpiry, @NonNull TextView tvMinTransaction, @NonNull LinearLayout llTerms, @NonNull TextView tvTerms, @NonNull TextView tvWarningMinTransaction, @NonNull LinearLayout lytBottom, @NonNull Button btnUse) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivVoucher = ivVoucher;
    this.tvVoucherName = tvVoucherName;
    this.tvVoucherDesc = tvVoucherDesc;
    this.tvCode = tvCode;
    this.btnCopy = btnCopy;
    this.tvExpiry = tvExpiry;
    this.tvMinTransaction = tvMinTransaction;
    this.llTerms = llTerms;
    this.tvTerms = tvTerms;
    this.tvWarningMinTransaction = tvWarningMinTransaction;
    this.lytBottom = lytBottom;
    this.btnUse = btnUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view object passed to bind, so callers can place it in a container or
    // return it as screen content without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentVoucherPromoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherPromoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and parent only contributes layout parameters. When
    // attachToParent is true, addView attaches the root, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_voucher_promo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherPromoDetailBinding bind(@NonNull View rootView) {
    int id;
    // If tvTerms is missing, the lookups for the nine views before it have succeeded. id is
    // R.id.tvTerms at the break, the exception names that ID, and the three later views are never
    // looked up.
    missingId: {
      id = R.id.btnBack;
      // The assignment casts the found view to Button, so a view with this ID of an unrelated
      // class fails with ClassCastException instead of reaching the throw below.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivVoucher;
      ImageView ivVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivVoucher == null) {
        break missingId;
      }

      id = R.id.tvVoucherName;
      TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherName == null) {
        break missingId;
      }

      id = R.id.tvVoucherDesc;
      TextView tvVoucherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherDesc == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvMinTransaction;
      TextView tvMinTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTransaction == null) {
        break missingId;
      }

      id = R.id.llTerms;
      LinearLayout llTerms = ViewBindings.findChildViewById(rootView, id);
      if (llTerms == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tvWarningMinTransaction;
      TextView tvWarningMinTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMinTransaction == null) {
        break missingId;
      }

      id = R.id.lytBottom;
      LinearLayout lytBottom = ViewBindings.findChildViewById(rootView, id);
      if (lytBottom == null) {
        break missingId;
      }

      id = R.id.btnUse;
      Button btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires the layout's root to be
      // a LinearLayout.
      return new FragmentVoucherPromoDetailBinding((LinearLayout) rootView, btnBack, ivVoucher, tvVoucherName, tvVoucherDesc, tvCode, btnCopy, tvExpiry, tvMinTransaction, llTerms, tvTerms, tvWarningMinTransaction, lytBottom, btnUse);
    }
    // Runs only after a break. It turns the numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
