/*
 * Gives typed access to a dialog layout under a RelativeLayout root. It holds yes and no buttons,
 * two texts with a Space, a divider, and an info row made of an icon, a text and its
 * ConstraintLayout. inflate builds the layout and bind resolves all nine children. bind then
 * returns a complete binding or throws NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

public final class RedeemDranotoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatImageView infoIcon;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton noButton;

  /**
   * This is the androidx.legacy Space, not android.widget.Space. A layout using the platform Space
   * under tv1Space fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Space secondSpace;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MaterialButton yesButton;

  /**
   * Arguments are positional, and three of them are TextViews (firstText, secondText, infoText).
   * bind must keep them in exactly this order, or the texts are swapped silently.
   */
  private RedeemDranotoDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton noButton, @NonNull MaterialButton yesButton,
      @NonNull View dividerView, @NonNull AppCompatImageView infoIcon,
      @NonNull ConstraintLayout infoLayout, @NonNull TextView firstText,
      @NonNull Space secondSpace, @NonNull TextView secondText, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.dividerView = dividerView;
    this.infoIcon = infoIcon;
    this.infoLayout = infoLayout;
    this.firstText = firstText;
    this.secondSpace = secondSpace;
    this.secondText = secondText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemDranotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root carries no parent layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemDranotoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new root, which bind casts to RelativeLayout. Attaching
    // happens afterwards via addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_redeem_ext_dranoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemDranotoDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // If infoIcon is missing, the block exits with id equal to ivInfo. The message reports that
    // name even if later views are also absent.
    missingId: {
      id = R.id.bNo;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, R.id.bNo);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.bYes;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, R.id.bYes);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.dividerTv2;
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerTv2);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, R.id.ivInfo);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.lytInfo;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.lytInfo);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView firstText = ViewBindings.findChildViewById(rootView, R.id.tv1);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv1Space;
      // The secondSpace field is found under the tv1Space id; only the id string matters for the
      // lookup.
      Space secondSpace = ViewBindings.findChildViewById(rootView, R.id.tv1Space);
      if (secondSpace == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView secondText = ViewBindings.findChildViewById(rootView, R.id.tv2);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView infoText = ViewBindings.findChildViewById(rootView, R.id.tvInfo);
      if (infoText == null) {
        break missingId;
      }

      return new RedeemDranotoDialogBinding((RelativeLayout) rootView, noButton, yesButton,
          dividerView, infoIcon, infoLayout, firstText, secondSpace, secondText, infoText);
    }
    // Built from the last id assigned before the break, so it names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
