/*
 * Holds typed references to the picker layout under a LinearLayout root: title text, close icon,
 * reset MaterialButton, search EditText and the option RecyclerView. bind checks the five ids in
 * the order title, close, bReset, etSearch, recycler. It throws NullPointerException naming the
 * first one absent. All five, the search field included, must exist for a binding to be made;
 * whether the search field is shown is left to the code using the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds option_picker: title with close and reset buttons, an optional search field and the option list.
 */
public final class OptionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton bReset;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recycler;

  private OptionPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView close, @NonNull MaterialButton bReset, @NonNull EditText etSearch, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.title = title;
    this.close = close;
    this.bReset = bReset;
    this.etSearch = etSearch;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the LayoutParams for the root; without one the root has
    // none until it is added to a container.
    View root = inflater.inflate(R.layout.option_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionPickerBinding bind(@NonNull View rootView) {
    // After a break this holds the id whose lookup returned null; it is not read on the success
    // path.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.bReset;
      // A view with id bReset that is not a MaterialButton, such as a plain Button, fails with
      // ClassCastException on this assignment.
      MaterialButton bReset = ViewBindings.findChildViewById(rootView, id);
      if (bReset == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new OptionPickerBinding((LinearLayout) rootView, title, close, bReset, etSearch, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
