/*
 * Exposes the share bottom sheet's views as typed final fields: six channel buttons plus two
 * texts. The sheet's code gets an instance from inflate, which builds the layout and calls bind.
 * bind finds all eight views in declaration order and throws on the first missing one. No
 * listeners are set here, so whoever holds the binding wires each button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds share_bottom_sheet: a title, a subtitle and one button per share channel.
 */
public final class ShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button copyLinkButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final Button lineButton;

  @NonNull
  public final Button linkedInButton;

  @NonNull
  public final Button messengerButton;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private constructor: only bind creates a binding, after verifying that each argument is
   * non-null.
   */
  private ShareBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull Button copyLinkButton, @NonNull Button facebookButton, @NonNull Button lineButton, @NonNull Button linkedInButton, @NonNull Button messengerButton, @NonNull Button moreButton, @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.copyLinkButton = copyLinkButton;
    this.facebookButton = facebookButton;
    this.lineButton = lineButton;
    this.linkedInButton = linkedInButton;
    this.messengerButton = messengerButton;
    this.moreButton = moreButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params. The root of share_bottom_sheet
    // must be a LinearLayout or the cast in bind fails.
    View root = inflater.inflate(R.layout.share_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomSheetBinding bind(@NonNull View rootView) {
    // The labeled block ends in a return, so the code after it runs only after a break from a
    // failed lookup.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the id names: the buttons first, then
      // subtitleText before titleText. The first absent view decides the error message.
      id = R.id.copyLinkButton;
      Button copyLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.lineButton;
      Button lineButton = ViewBindings.findChildViewById(rootView, id);
      if (lineButton == null) {
        break missingId;
      }

      id = R.id.linkedInButton;
      Button linkedInButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedInButton == null) {
        break missingId;
      }

      id = R.id.messengerButton;
      Button messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eight lookups found a view; the root is cast and stored along with the children.
      return new ShareBottomSheetBinding((LinearLayout) rootView, copyLinkButton, facebookButton, lineButton, linkedInButton, messengerButton, moreButton, subtitleText, titleText);
    }
    // Worked case: if lineButton is absent, copyLinkButton and facebookButton pass, id becomes
    // R.id.lineButton, and the exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
