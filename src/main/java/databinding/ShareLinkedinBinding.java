/*
 * Gives the LinkedIn share screen typed access to the five views of its layout. inflate builds the
 * layout and bind resolves the views. The binding it returns has a FrameLayout root, not the
 * LinearLayout used by the row bindings in the same package.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds share_linkedin: sharing a perk on LinkedIn: the text, the image and its title, share, and the loading cover.
 */
public final class ShareLinkedinBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type and bind casts to it. Changing the
   * layout's root element requires changing both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etShareText;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContentImage;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final FrameLayout layoutLoading;

  private ShareLinkedinBinding(@NonNull FrameLayout rootView, @NonNull EditText etShareText, @NonNull ImageView ivImage, @NonNull TextView tvContentImage, @NonNull Button btnShare, @NonNull FrameLayout layoutLoading) {
    this.rootView = rootView;
    this.etShareText = etShareText;
    this.ivImage = ivImage;
    this.tvContentImage = tvContentImage;
    this.btnShare = btnShare;
    this.layoutLoading = layoutLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkedinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkedinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs.
    // Attaching, if requested, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.share_linkedin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkedinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etShareText;
      EditText etShareText = ViewBindings.findChildViewById(rootView, id);
      if (etShareText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContentImage;
      TextView tvContentImage = ViewBindings.findChildViewById(rootView, id);
      if (tvContentImage == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // layoutLoading is checked last, so a layout without the loading cover passes the four
      // earlier lookups before failing here.
      id = R.id.layoutLoading;
      FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      return new ShareLinkedinBinding((FrameLayout) rootView, etShareText, ivImage, tvContentImage, btnShare, layoutLoading);
    }
    // id holds the failing lookup, for example R.id.btnShare when the button is absent, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
