/*
 * Wraps the views of the bill-info bottom sheet: a close button, a continue button, an info
 * container, a title and two plain views, all under a ConstraintLayout root. Callers either use
 * inflate, which builds the layout and hands it to bind, or call bind on a tree they already hold.
 * bind resolves each child by id and throws on the first one it cannot find, so a returned binding
 * has all six fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetBillInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View lineView;

  @NonNull
  public final View dragView;

  /**
   * Private, so bind is the only caller, and each argument has already passed its null check
   * there.
   */
  private BottomSheetBillInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull MaterialButton continueButton,
      @NonNull LinearLayout infoLayout, @NonNull TextView titleText, @NonNull View lineView,
      @NonNull View dragView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.lineView = lineView;
    this.dragView = dragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by hand next, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_bill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBillInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the id being looked up, so the first absent
    // view in this order is the one named, starting with the close button.
    missingId: {
      id = R.id.bClose;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.bContinue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.lytInfo;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vLine;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.viewDrag;
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetBillInfoBinding((ConstraintLayout) rootView, closeButton,
          continueButton, infoLayout, titleText, lineView, dragView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tvTitle reaches here with id set to R.id.tvTitle, and the message
    // ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
