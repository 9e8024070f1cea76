/*
 * Holds typed references to the ten named views of the file_input layout under a ConstraintLayout
 * root. inflate produces the tree and hands it to bind, which resolves each view by id in
 * alphabetical order of id name. The binding is built only when all ten are found; any missing
 * view makes bind throw NullPointerException naming that view's resource id. Fields are final and
 * set once in the private constructor, so a binding stays tied to the tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for file_input, the image field of FileInputView: labelText, subLabelText,
 * the selectButton box (container with the preview imageView, the uploadGroup prompt and the
 * changeImageLayout with fileNameText and removeButton) and errorText.
 */
public final class FileInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, which throws ClassCastException if the
   * layout root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout changeImageLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView fileNameText;

  /**
   * The preview image. selectButton and container are held as separate FrameLayout fields, so
   * callers can reach each of these views without walking the hierarchy.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final FrameLayout selectButton;

  @NonNull
  public final TextView subLabelText;

  @NonNull
  public final LinearLayout uploadGroup;

  private FileInputBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout changeImageLayout, @NonNull FrameLayout container, @NonNull TextView errorText, @NonNull TextView fileNameText, @NonNull ImageView imageView, @NonNull TextView labelText, @NonNull ImageView removeButton, @NonNull FrameLayout selectButton, @NonNull TextView subLabelText, @NonNull LinearLayout uploadGroup) {
    this.rootView = rootView;
    this.changeImageLayout = changeImageLayout;
    this.container = container;
    this.errorText = errorText;
    this.fileNameText = fileNameText;
    this.imageView = imageView;
    this.labelText = labelText;
    this.removeButton = removeButton;
    this.selectButton = selectButton;
    this.subLabelText = subLabelText;
    this.uploadGroup = uploadGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout root, which bind
    // needs. parent still supplies layout params.
    View root = inflater.inflate(R.layout.file_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInputBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Lookups run alphabetically from changeImageLayout to uploadGroup and stop at the first null.
    // For example, if both removeButton and uploadGroup are absent, the message names removeButton
    // and uploadGroup is never searched for.
    missingId: {
      id = R.id.changeImageLayout;
      LinearLayout changeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeImageLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fileNameText;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.selectButton;
      FrameLayout selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.subLabelText;
      TextView subLabelText = ViewBindings.findChildViewById(rootView, id);
      if (subLabelText == null) {
        break missingId;
      }

      id = R.id.uploadGroup;
      LinearLayout uploadGroup = ViewBindings.findChildViewById(rootView, id);
      if (uploadGroup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the arguments go in the same alphabetical
      // order as the lookups.
      return new FileInputBinding((ConstraintLayout) rootView, changeImageLayout, container, errorText, fileNameText, imageView, labelText, removeButton, selectButton, subLabelText, uploadGroup);
    }
    // getResourceName maps the int id to its package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
