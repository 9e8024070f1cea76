/*
 * Wraps a fragment_qris_input_amount layout whose root is a LinearLayout, and holds thirteen of
 * its views, from the merchant texts down to btnContinue. inflate builds the view tree and passes
 * its root to bind. bind looks each view up by id in declaration order and, when all are found,
 * hands them to the private constructor. A binding is either complete or not created at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_qris_input_amount: QRIS amount input: merchant, amount field or fixed amount, totals and continue.
 */
public final class FragmentQrisInputAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvMerchantCity;

  @NonNull
  public final LinearLayout lytTransactionAmountTop;

  @NonNull
  public final TextView tvTotalTop;

  @NonNull
  public final LinearLayout lytInputAmount;

  @NonNull
  public final LinearLayout lytCustomAmount;

  @NonNull
  public final EditText etCustomAmount;

  /**
   * Declared as a TextView even though its name starts with et. The lookup below reads it as a
   * TextView, so the layout view must be one.
   */
  @NonNull
  public final TextView etCustomAmountSubtitleText;

  @NonNull
  public final LinearLayout lytTransactionSummary;

  @NonNull
  public final TextView tvMaxAmount;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalSummary;

  @NonNull
  public final Button btnContinue;

  /**
   * Arguments are positional, and after the root there are seven TextView and four LinearLayout
   * views. Swapping two of the same type still compiles but points a field at the wrong view. bind
   * passes them in field order.
   */
  private FragmentQrisInputAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMerchantName, @NonNull TextView tvMerchantCity, @NonNull LinearLayout lytTransactionAmountTop, @NonNull TextView tvTotalTop, @NonNull LinearLayout lytInputAmount, @NonNull LinearLayout lytCustomAmount, @NonNull EditText etCustomAmount, @NonNull TextView etCustomAmountSubtitleText, @NonNull LinearLayout lytTransactionSummary, @NonNull TextView tvMaxAmount, @NonNull TextView tvTotal, @NonNull TextView tvTotalSummary, @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.tvMerchantName = tvMerchantName;
    this.tvMerchantCity = tvMerchantCity;
    this.lytTransactionAmountTop = lytTransactionAmountTop;
    this.tvTotalTop = tvTotalTop;
    this.lytInputAmount = lytInputAmount;
    this.lytCustomAmount = lytCustomAmount;
    this.etCustomAmount = etCustomAmount;
    this.etCustomAmountSubtitleText = etCustomAmountSubtitleText;
    this.lytTransactionSummary = lytTransactionSummary;
    this.tvMaxAmount = tvMaxAmount;
    this.tvTotal = tvTotal;
    this.tvTotalSummary = tvTotalSummary;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrisInputAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrisInputAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added to parent
    // afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_qris_input_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrisInputAmountBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, not alphabetically. The first one that returns null breaks
    // out, so if both tvTotal and btnContinue are missing, the message names tvTotal.
    missingId: {
      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvMerchantCity;
      TextView tvMerchantCity = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantCity == null) {
        break missingId;
      }

      id = R.id.lytTransactionAmountTop;
      LinearLayout lytTransactionAmountTop = ViewBindings.findChildViewById(rootView, id);
      if (lytTransactionAmountTop == null) {
        break missingId;
      }

      id = R.id.tvTotalTop;
      TextView tvTotalTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTop == null) {
        break missingId;
      }

      id = R.id.lytInputAmount;
      LinearLayout lytInputAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytInputAmount == null) {
        break missingId;
      }

      id = R.id.lytCustomAmount;
      LinearLayout lytCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytCustomAmount == null) {
        break missingId;
      }

      id = R.id.etCustomAmount;
      // findChildViewById is generic, so the cast to EditText happens on assignment. A view of
      // another type under this id throws ClassCastException here rather than reaching the null
      // check.
      EditText etCustomAmount = ViewBindings.findChildViewById(rootView, id);
      if (etCustomAmount == null) {
        break missingId;
      }

      id = R.id.etCustomAmountSubtitleText;
      TextView etCustomAmountSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (etCustomAmountSubtitleText == null) {
        break missingId;
      }

      id = R.id.lytTransactionSummary;
      LinearLayout lytTransactionSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytTransactionSummary == null) {
        break missingId;
      }

      id = R.id.tvMaxAmount;
      TextView tvMaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxAmount == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalSummary;
      TextView tvTotalSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSummary == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root itself must be a LinearLayout
      // or the cast throws.
      return new FragmentQrisInputAmountBinding((LinearLayout) rootView, tvMerchantName, tvMerchantCity, lytTransactionAmountTop, tvTotalTop, lytInputAmount, lytCustomAmount, etCustomAmount, etCustomAmountSubtitleText, lytTransactionSummary, tvMaxAmount, tvTotal, tvTotalSummary, btnContinue);
    }
    // The id left by the break is turned into a package:id/entry string, for example one ending in
    // id/tvMaxAmount when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
