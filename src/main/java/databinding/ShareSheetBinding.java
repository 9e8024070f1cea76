/*
 * Binds the six share-channel buttons of the share sheet layout to final fields, so the sheet's
 * code can attach a listener to each without lookups. inflate produces the view tree and passes
 * its root to bind. bind requires all six buttons to exist and the root to be a LinearLayout;
 * otherwise it throws and no binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds share_sheet: the share sheet's channels (Facebook, LINE, Messenger, LinkedIn, copy link, more).
 */
public final class ShareSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fbShareButton;

  @NonNull
  public final Button lineShareButton;

  @NonNull
  public final Button messengerShareButton;

  @NonNull
  public final Button linkedinShareButton;

  @NonNull
  public final Button copylinkShareButton;

  @NonNull
  public final Button moreShareButton;

  /**
   * Takes the children in the same order that bind finds them. Reordering the lookups or the
   * parameters must keep the two in step.
   */
  private ShareSheetBinding(@NonNull LinearLayout rootView, @NonNull Button fbShareButton, @NonNull Button lineShareButton, @NonNull Button messengerShareButton, @NonNull Button linkedinShareButton, @NonNull Button copylinkShareButton, @NonNull Button moreShareButton) {
    this.rootView = rootView;
    this.fbShareButton = fbShareButton;
    this.lineShareButton = lineShareButton;
    this.messengerShareButton = messengerShareButton;
    this.linkedinShareButton = linkedinShareButton;
    this.copylinkShareButton = copylinkShareButton;
    this.moreShareButton = moreShareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment happens through addView, so the inflater
    // always returns the sheet root.
    View root = inflater.inflate(R.layout.share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These id names differ from those in share_bottom_sheet (fbShareButton against
      // facebookButton, for example), so the two layouts cannot share one binding.
      id = R.id.fbShareButton;
      Button fbShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fbShareButton == null) {
        break missingId;
      }

      id = R.id.lineShareButton;
      Button lineShareButton = ViewBindings.findChildViewById(rootView, id);
      if (lineShareButton == null) {
        break missingId;
      }

      id = R.id.messengerShareButton;
      Button messengerShareButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerShareButton == null) {
        break missingId;
      }

      id = R.id.linkedinShareButton;
      Button linkedinShareButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedinShareButton == null) {
        break missingId;
      }

      id = R.id.copylinkShareButton;
      Button copylinkShareButton = ViewBindings.findChildViewById(rootView, id);
      if (copylinkShareButton == null) {
        break missingId;
      }

      id = R.id.moreShareButton;
      Button moreShareButton = ViewBindings.findChildViewById(rootView, id);
      if (moreShareButton == null) {
        break missingId;
      }

      return new ShareSheetBinding((LinearLayout) rootView, fbShareButton, lineShareButton, messengerShareButton, linkedinShareButton, copylinkShareButton, moreShareButton);
    }
    // Example: a layout lacking both linkedinShareButton and moreShareButton fails at
    // linkedinShareButton, the fourth lookup, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
