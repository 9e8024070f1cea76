/*
 * Holds typed references to the detail view of one referral under a ScrollView root. These are a
 * title, the referred and failed containers, and three steps (referral, reward and commission),
 * each with its status image, its texts and, for the last two, a dot container and dot image. The
 * inflate overloads inflate the layout and pass it to bind, which looks up all fifteen child views
 * and only then builds the binding. The referred and failed containers are both required, so
 * neither can be left out of the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_referral_history_detail: one referred friend: the referral, reward and commission steps with their dates.
 */
public final class FragmentReferralHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llReferred;

  @NonNull
  public final LinearLayout llReferFailed;

  @NonNull
  public final ImageView imgStatusReferralDone;

  @NonNull
  public final TextView tvReferralDate;

  @NonNull
  public final LinearLayout containerRewardDot;

  @NonNull
  public final ImageView imgDotReward;

  @NonNull
  public final ImageView imgStatusYeayDone;

  @NonNull
  public final TextView tvYeayName;

  @NonNull
  public final TextView tvYeayDate;

  @NonNull
  public final LinearLayout containerCommissionDot;

  @NonNull
  public final ImageView imgDotCommission;

  @NonNull
  public final ImageView imgStatusCommissionDone;

  @NonNull
  public final TextView tvCommissionMessage;

  @NonNull
  public final TextView tvCommissionDate;

  /**
   * Called only from bind after all fifteen lookups have returned views, so every field is
   * assigned once and is non-null.
   */
  private FragmentReferralHistoryDetailBinding(@NonNull ScrollView rootView, @NonNull TextView tvTitle, @NonNull LinearLayout llReferred, @NonNull LinearLayout llReferFailed, @NonNull ImageView imgStatusReferralDone, @NonNull TextView tvReferralDate, @NonNull LinearLayout containerRewardDot, @NonNull ImageView imgDotReward, @NonNull ImageView imgStatusYeayDone, @NonNull TextView tvYeayName, @NonNull TextView tvYeayDate, @NonNull LinearLayout containerCommissionDot, @NonNull ImageView imgDotCommission, @NonNull ImageView imgStatusCommissionDone, @NonNull TextView tvCommissionMessage, @NonNull TextView tvCommissionDate) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llReferred = llReferred;
    this.llReferFailed = llReferFailed;
    this.imgStatusReferralDone = imgStatusReferralDone;
    this.tvReferralDate = tvReferralDate;
    this.containerRewardDot = containerRewardDot;
    this.imgDotReward = imgDotReward;
    this.imgStatusYeayDone = imgStatusYeayDone;
    this.tvYeayName = tvYeayName;
    this.tvYeayDate = tvYeayDate;
    this.containerCommissionDot = containerCommissionDot;
    this.imgDotCommission = imgDotCommission;
    this.imgStatusCommissionDone = imgStatusCommissionDone;
    this.tvCommissionMessage = tvCommissionMessage;
    this.tvCommissionDate = tvCommissionDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the ScrollView root is created without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens through addView, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_referral_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, from tvTitle to tvCommissionDate, and stop at the first
    // null. For example, if tvYeayName is missing, the eight lookups before it succeed, its lookup
    // breaks, and the message names tvYeayName.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.llReferred;
      LinearLayout llReferred = ViewBindings.findChildViewById(rootView, id);
      if (llReferred == null) {
        break missingId;
      }

      id = R.id.llReferFailed;
      LinearLayout llReferFailed = ViewBindings.findChildViewById(rootView, id);
      // llReferFailed is checked like every other view, so both outcome containers must exist in
      // the layout together.
      if (llReferFailed == null) {
        break missingId;
      }

      id = R.id.imgStatusReferralDone;
      ImageView imgStatusReferralDone = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusReferralDone == null) {
        break missingId;
      }

      id = R.id.tvReferralDate;
      TextView tvReferralDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralDate == null) {
        break missingId;
      }

      id = R.id.containerRewardDot;
      LinearLayout containerRewardDot = ViewBindings.findChildViewById(rootView, id);
      if (containerRewardDot == null) {
        break missingId;
      }

      id = R.id.imgDotReward;
      ImageView imgDotReward = ViewBindings.findChildViewById(rootView, id);
      if (imgDotReward == null) {
        break missingId;
      }

      id = R.id.imgStatusYeayDone;
      ImageView imgStatusYeayDone = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusYeayDone == null) {
        break missingId;
      }

      id = R.id.tvYeayName;
      TextView tvYeayName = ViewBindings.findChildViewById(rootView, id);
      if (tvYeayName == null) {
        break missingId;
      }

      id = R.id.tvYeayDate;
      TextView tvYeayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvYeayDate == null) {
        break missingId;
      }

      id = R.id.containerCommissionDot;
      LinearLayout containerCommissionDot = ViewBindings.findChildViewById(rootView, id);
      if (containerCommissionDot == null) {
        break missingId;
      }

      id = R.id.imgDotCommission;
      ImageView imgDotCommission = ViewBindings.findChildViewById(rootView, id);
      if (imgDotCommission == null) {
        break missingId;
      }

      id = R.id.imgStatusCommissionDone;
      ImageView imgStatusCommissionDone = ViewBindings.findChildViewById(rootView, id);
      if (imgStatusCommissionDone == null) {
        break missingId;
      }

      id = R.id.tvCommissionMessage;
      TextView tvCommissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionMessage == null) {
        break missingId;
      }

      id = R.id.tvCommissionDate;
      TextView tvCommissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommissionDate == null) {
        break missingId;
      }

      // If the root is not a ScrollView, this cast throws ClassCastException even when every child
      // was found.
      return new FragmentReferralHistoryDetailBinding((ScrollView) rootView, tvTitle, llReferred, llReferFailed, imgStatusReferralDone, tvReferralDate, containerRewardDot, imgDotReward, imgStatusYeayDone, tvYeayName, tvYeayDate, containerCommissionDot, imgDotCommission, imgStatusCommissionDone, tvCommissionMessage, tvCommissionDate);
    }
    // id still holds the id of the view that was not found, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
