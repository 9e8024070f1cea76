/*
 * Inflates or wraps the bottom_sheet_file layout and verifies its close icon and three option
 * texts before exposing them. bind searches btnClose, tvCamera, tvFile and tvGallery in that order
 * and throws at the first absent one with its resource name. The inflate overloads finish in bind,
 * and getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for bottom_sheet_file, the file source sheet: btnClose and the camera,
 * file and gallery options.
 */
public final class BottomSheetFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvGallery;

  private BottomSheetFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView tvCamera, @NonNull TextView tvFile, @NonNull TextView tvGallery) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvCamera = tvCamera;
    this.tvFile = tvFile;
    this.tvGallery = tvGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below when requested. A true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFileBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvFile;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tvGallery;
      TextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      // All four views were found; the cast needs a LinearLayout root.
      return new BottomSheetFileBinding((LinearLayout) rootView, btnClose, tvCamera, tvFile, tvGallery);
    }
    // Turns the id left by the break into a resource name, so a layout lacking tvGallery fails
    // with a message naming tvGallery rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
