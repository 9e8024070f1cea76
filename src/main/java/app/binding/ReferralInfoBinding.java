/*
 * Inflates or wraps the referral_info layout and exposes its four row LinearLayouts and four
 * TextViews as final fields. Both inflate overloads end in bind, and bind is the only place an
 * instance is built. bind looks up each id in a fixed order and either returns a binding that
 * holds all eight views or throws, naming the first view it could not find. getRoot returns the
 * same LinearLayout that bind received, so the layout's root has to be a LinearLayout.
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
 * Typed view references for referral_info: the bill number, order number, referral friend and
 * referral id rows ReferralInfoView fills.
 */
public final class ReferralInfoBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; it is private so that callers reach it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBillNumber;

  @NonNull
  public final LinearLayout layoutOrderNo;

  @NonNull
  public final LinearLayout layoutReferralFriend;

  @NonNull
  public final LinearLayout layoutReferralId;

  @NonNull
  public final TextView tvBillNumber;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvReferralFriend;

  @NonNull
  public final TextView tvReferralId;

  private ReferralInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBillNumber,
      @NonNull LinearLayout layoutOrderNo,
      @NonNull LinearLayout layoutReferralFriend,
      @NonNull LinearLayout layoutReferralId,
      @NonNull TextView tvBillNumber,
      @NonNull TextView tvOrderNo,
      @NonNull TextView tvReferralFriend,
      @NonNull TextView tvReferralId) {
    this.rootView = rootView;
    this.layoutBillNumber = layoutBillNumber;
    this.layoutOrderNo = layoutOrderNo;
    this.layoutReferralFriend = layoutReferralFriend;
    this.layoutReferralId = layoutReferralId;
    this.tvBillNumber = tvBillNumber;
    this.tvOrderNo = tvOrderNo;
    this.tvReferralFriend = tvReferralFriend;
    this.tvReferralId = tvReferralId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from the parent while still returning the inflated root rather than the parent. The
    // root is then added only on request. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.referral_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralInfoBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // The lookups stop at the first view that is absent. If both tvOrderNo and tvReferralId are
    // missing, the exception names only tvOrderNo.
    missingId: {
      id = R.id.layoutBillNumber;
      LinearLayout layoutBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutBillNumber == null) {
        break missingId;
      }

      id = R.id.layoutOrderNo;
      LinearLayout layoutOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderNo == null) {
        break missingId;
      }

      id = R.id.layoutReferralFriend;
      LinearLayout layoutReferralFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralFriend == null) {
        break missingId;
      }

      id = R.id.layoutReferralId;
      LinearLayout layoutReferralId = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralId == null) {
        break missingId;
      }

      id = R.id.tvBillNumber;
      TextView tvBillNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvReferralFriend;
      TextView tvReferralFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralFriend == null) {
        break missingId;
      }

      id = R.id.tvReferralId;
      TextView tvReferralId = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralId == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // all eight children were found.
      return new ReferralInfoBinding((LinearLayout) rootView, layoutBillNumber, layoutOrderNo, layoutReferralFriend, layoutReferralId, tvBillNumber, tvOrderNo, tvReferralFriend, tvReferralId);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing layoutOrderNo
    // produces a message ending in id/layoutOrderNo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
