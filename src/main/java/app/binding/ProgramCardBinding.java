/*
 * Wraps an already-inflated card layout with a RelativeLayout root and exposes its twelve child
 * views as final fields. The children are images, texts, a button, a ribbon text widget, nested
 * layouts and a plain View. bind is the only way to create an instance. It looks up each id in a
 * fixed order and either returns a fully populated binding or throws, so holders of an instance
 * can use every field without null checks. getRoot returns the same view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.SquareImageView;
import com.eldarel.wallet.common.widget.subscription.RibbonText;

public final class ProgramCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView behindImage;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final MaterialButton seeDetailButton;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView programNameText;

  @NonNull
  public final RibbonText ribbonText;

  @NonNull
  public final AppCompatImageView selectedImage;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView statusDateText;

  @NonNull
  public final AppCompatImageView statusFrontImage;

  @NonNull
  public final TextView statusText;

  /**
   * The views arrive in a different order from both bind's lookups and the field declarations.
   * Arguments are positional, and several share a type (three AppCompatImageViews, three
   * TextViews). A swap would still compile but would bind the wrong view to a field.
   */
  private ProgramCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView behindImage, @NonNull ConstraintLayout labelLayout,
      @NonNull MaterialButton seeDetailButton, @NonNull SquareImageView image,
      @NonNull RelativeLayout imageLayout, @NonNull TextView programNameText,
      @NonNull RibbonText ribbonText, @NonNull AppCompatImageView selectedImage,
      @NonNull View selectedView, @NonNull TextView statusDateText,
      @NonNull AppCompatImageView statusFrontImage, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.behindImage = behindImage;
    this.labelLayout = labelLayout;
    this.seeDetailButton = seeDetailButton;
    this.image = image;
    this.imageLayout = imageLayout;
    this.programNameText = programNameText;
    this.ribbonText = ribbonText;
    this.selectedImage = selectedImage;
    this.selectedView = selectedView;
    this.statusDateText = statusDateText;
    this.statusFrontImage = statusFrontImage;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Lookups run in alphabetical order of id names, which is also the order of reporting. A
    // layout missing both ivImage and tvStatus fails naming ivImage.
    missingId: {
      id = R.id.bSeeDetail;
      MaterialButton seeDetailButton = ViewBindings.findChildViewById(rootView, R.id.bSeeDetail);
      if (seeDetailButton == null) {
        break missingId;
      }

      id = R.id.clLabel;
      ConstraintLayout labelLayout = ViewBindings.findChildViewById(rootView, R.id.clLabel);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.ivBehind;
      AppCompatImageView behindImage = ViewBindings.findChildViewById(rootView, R.id.ivBehind);
      if (behindImage == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // The generic result is checked against SquareImageView at this assignment. A view of
      // another class under ivImage therefore throws ClassCastException instead of breaking out of
      // the block.
      SquareImageView image = ViewBindings.findChildViewById(rootView, R.id.ivImage);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      AppCompatImageView selectedImage = ViewBindings.findChildViewById(rootView, R.id.ivSelected);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.ivStatusFront;
      AppCompatImageView statusFrontImage = ViewBindings.findChildViewById(rootView, R.id.ivStatusFront);
      if (statusFrontImage == null) {
        break missingId;
      }

      id = R.id.ribText;
      RibbonText ribbonText = ViewBindings.findChildViewById(rootView, R.id.ribText);
      if (ribbonText == null) {
        break missingId;
      }

      id = R.id.rlImage;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, R.id.rlImage);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView programNameText = ViewBindings.findChildViewById(rootView, R.id.tvProgramName);
      if (programNameText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvStatusDate;
      TextView statusDateText = ViewBindings.findChildViewById(rootView, R.id.tvStatusDate);
      if (statusDateText == null) {
        break missingId;
      }

      id = R.id.vSelected;
      // Typed as plain View, so this lookup can fail only when vSelected is absent, never on its
      // class.
      View selectedView = ViewBindings.findChildViewById(rootView, R.id.vSelected);
      if (selectedView == null) {
        break missingId;
      }

      // All twelve lookups passed. The cast throws ClassCastException when the root is not a
      // RelativeLayout.
      return new ProgramCardBinding((RelativeLayout) rootView, behindImage, labelLayout,
          seeDetailButton, image, imageLayout, programNameText, ribbonText, selectedImage,
          selectedView, statusDateText, statusFrontImage, statusText);
    }
    // getResourceName yields the full package:type/entry name, so the exception text identifies
    // exactly which id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
