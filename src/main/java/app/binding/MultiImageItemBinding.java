/*
 * Gives typed access to one FrameLayout-rooted image slot that holds a FileInputView. Callers
 * either inflate the layout, which runs through inflate(inflater, parent, attach) and then bind,
 * or pass an already inflated root straight to bind. bind looks up the file input among the root's
 * descendants. If the file input is absent, bind throws NullPointerException naming the id, so a
 * returned binding always has both references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.FileInputView;

/**
 * Typed view references for item_survey_type_multiple_image, one image slot of a multi-image question.
 */
public final class MultiImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FileInputView fileInput;

  private MultiImageItemBinding(@NonNull FrameLayout rootView, @NonNull FileInputView fileInput) {
    this.rootView = rootView;
    this.fileInput = fileInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's LayoutParams from it;
    // attaching is done by hand below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_survey_type_multiple_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiImageItemBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.file_input;
      FileInputView fileInput = ViewBindings.findChildViewById(rootView, id);
      if (fileInput == null) {
        break missingId;
      }

      return new MultiImageItemBinding((FrameLayout) rootView, fileInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
