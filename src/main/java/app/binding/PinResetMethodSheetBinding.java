/*
 * Gives typed access to a bottom-sheet layout made of three MaterialButtons, two TextViews and a
 * plain View under a ConstraintLayout root. Either inflate overload creates the layout and passes
 * its root to bind. bind resolves all six children before constructing, so it returns a fully
 * populated binding or throws. Callers keep the result and read its final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

public final class PinResetMethodSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton smsButton;

  @NonNull
  public final TextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed only as View, so any widget class may back viewDrag in the layout.
   */
  @NonNull
  public final View dragView;

  @NonNull
  public final MaterialButton whatsappButton;

  /**
   * Parameter order differs from field order, and bind passes arguments by position, so reordering
   * these parameters means reordering the call in bind too.
   */
  private PinResetMethodSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton smsButton,
      @NonNull MaterialButton whatsappButton, @NonNull TextView subTitleText,
      @NonNull TextView titleText, @NonNull View dragView) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.smsButton = smsButton;
    this.whatsappButton = whatsappButton;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
    this.dragView = dragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinResetMethodSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached sheet: with a null parent the root gets no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinResetMethodSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new root, which bind requires, with parent used
    // only for layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_pin_reset_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinResetMethodSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Lookup order decides which missing id is reported. If both bSms and tvTitle are absent, the
    // break happens at bSms first.
    missingId: {
      id = R.id.bEmail;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, R.id.bEmail);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.bSms;
      MaterialButton smsButton = ViewBindings.findChildViewById(rootView, R.id.bSms);
      if (smsButton == null) {
        break missingId;
      }

      id = R.id.bWhatsapp;
      MaterialButton whatsappButton = ViewBindings.findChildViewById(rootView, R.id.bWhatsapp);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, R.id.tvSubTitle);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      View dragView = ViewBindings.findChildViewById(rootView, R.id.viewDrag);
      if (dragView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new PinResetMethodSheetBinding((ConstraintLayout) rootView, emailButton, smsButton,
          whatsappButton, subTitleText, titleText, dragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
