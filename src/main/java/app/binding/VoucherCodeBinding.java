/*
 * Wraps the voucher_code layout, giving typed access to its LinearLayout root and two TextViews,
 * textCode and textLabel. Both inflate overloads end in bind. bind returns a binding only after
 * finding both children; otherwise it throws NullPointerException with the missing view's resource
 * name.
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
 * Typed view references for voucher_code: the label and the code VoucherCodeView sets.
 */
public final class VoucherCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * textCode is looked up before textLabel, so when both are absent the error names textCode.
   */
  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView textLabel;

  private VoucherCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCode,
      @NonNull TextView textLabel) {
    this.rootView = rootView;
    this.textCode = textCode;
    this.textLabel = textLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only. attachToParent adds the root via addView and therefore
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.voucher_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherCodeBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textCode;
      TextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.textLabel;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new VoucherCodeBinding((LinearLayout) rootView, textCode, textLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
