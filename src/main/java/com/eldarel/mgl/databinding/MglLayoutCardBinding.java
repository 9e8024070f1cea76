/*
 * Gives typed access to the offer-program section of a card: its image and the button. inflate
 * builds the tree and passes it to bind, or callers use bind on an existing tree. Both views are
 * looked up by id, and the first one absent makes bind throw.
 */
package com.eldarel.mgl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds mgl_layout_card: a card's offer program section: its banner and the button that opens the program.
 */
public final class MglLayoutCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button btnOpenLink;

  /**
   * Private, so every instance comes from bind with both views already checked for null.
   */
  private MglLayoutCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull Button btnOpenLink) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.btnOpenLink = btnOpenLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MglLayoutCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MglLayoutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides the root's layout params; attaching is deferred to the check below.
    View root = inflater.inflate(R.layout.mgl_layout_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MglLayoutCardBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the missing view. imageView
    // is checked first, so it is reported when both views are absent.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.btnOpenLink;
      Button btnOpenLink = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenLink == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new MglLayoutCardBinding((LinearLayout) rootView, imageView, btnOpenLink);
    }
    // Converts the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
