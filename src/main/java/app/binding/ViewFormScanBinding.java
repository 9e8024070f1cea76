/*
 * Binds the view_form_scan layout, giving typed access to its LinearLayout root and five required
 * children. Instances come only from bind, reached directly or through either inflate overload.
 * bind refuses to build an instance unless every child is found. The fields are final, so a
 * binding keeps pointing at the same views for its whole life, while state such as text or
 * visibility stays mutable through them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for view_form_scan: title, code input, scan button with its camera icon and done mark. All are required.
 */
public final class ViewFormScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText input;

  @NonNull
  public final FrameLayout scanButton;

  @NonNull
  public final ImageView ivScanCamera;

  @NonNull
  public final LinearLayout layoutDone;

  private ViewFormScanBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText input, @NonNull FrameLayout scanButton, @NonNull ImageView ivScanCamera, @NonNull LinearLayout layoutDone) {
    this.rootView = rootView;
    this.title = title;
    this.input = input;
    this.scanButton = scanButton;
    this.ivScanCamera = ivScanCamera;
    this.layoutDone = layoutDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params at inflation. The root is attached afterwards by addView if
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_form_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormScanBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // The five lookups run in order: title, input, scan_button, iv_scan_camera, layout_done. If
    // input and layout_done were both absent, id would hold R.id.input at the break, so only input
    // is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.scan_button;
      FrameLayout scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.iv_scan_camera;
      ImageView ivScanCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCamera == null) {
        break missingId;
      }

      id = R.id.layout_done;
      LinearLayout layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so every argument here is non-null. The
      // root cast throws ClassCastException for any non-LinearLayout root.
      return new ViewFormScanBinding((LinearLayout) rootView, title, input, scanButton, ivScanCamera, layoutDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
