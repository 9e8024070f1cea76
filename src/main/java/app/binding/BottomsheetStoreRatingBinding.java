/*
 * Turns an inflated bottomsheet_store_rating tree into typed references to its back and submit
 * buttons, the rating bar, the rating text and the review field. inflate builds the tree and hands
 * it to bind. bind finds the five children in a fixed order and either returns a binding that
 * holds them with the LinearLayout root, or throws on the first one that is absent.
 */
package app.binding;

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
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Binds bottomsheet_store_rating:.
 */
public final class BottomsheetStoreRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final EditText reviewEditText;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, and only after all five lookups have succeeded.
   */
  private BottomsheetStoreRatingBinding(@NonNull LinearLayout rootView, @NonNull Button backButton, @NonNull ScaleRatingBar ratingBar, @NonNull TextView ratingText, @NonNull EditText reviewEditText, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.reviewEditText = reviewEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetStoreRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetStoreRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so a parent supplied by the caller only shapes the layout
    // parameters and bind receives the layout's root, not the parent. attachToParent true needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.bottomsheet_store_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetStoreRatingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Leaving this block by break skips the constructor. The first missing id in the order
    // backButton, ratingBar, ratingText, reviewEditText, submitButton is the one reported, and the
    // rest are not searched.
    missingId: {
      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.reviewEditText;
      EditText reviewEditText = ViewBindings.findChildViewById(rootView, id);
      if (reviewEditText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast only once every child is found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new BottomsheetStoreRatingBinding((LinearLayout) rootView, backButton, ratingBar, ratingText, reviewEditText, submitButton);
    }
    // Resolves the int id to its resource name for the message, so a missing submitButton, for
    // example, is reported by its id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
