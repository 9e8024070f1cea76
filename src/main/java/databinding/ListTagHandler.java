/*
 * Binds the developer settings sheet's clear and save buttons and its two text fields to typed
 * fields over a LinearLayout tree. inflate builds sheet_dev_settings and passes the tree to bind,
 * which resolves btnClear, btnSave, etBasic and etUrl in that order. The first lookup that finds
 * nothing ends the search and throws with that id's resource name. Once all four are found the
 * binding is built and its references stay fixed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds sheet_dev_settings: the developer settings sheet: base URL and basic credential fields, save and clear.
 */
public final class ListTagHandler implements ViewBinding {
  /**
   * The sheet's top view as bind cast it; a root other than LinearLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etBasic;

  @NonNull
  public final EditText etUrl;

  private ListTagHandler(@NonNull LinearLayout rootView, @NonNull Button btnClear, @NonNull Button btnSave, @NonNull EditText etBasic, @NonNull EditText etUrl) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.etBasic = etBasic;
    this.etUrl = etUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTagHandler inflate(@NonNull LayoutInflater inflater) {
    // With no parent the sheet's root gets no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTagHandler inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated sheet as the return value instead of parent; parent only provides
    // layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.sheet_dev_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTagHandler bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's argument order, btnClear first; each sets id before
    // searching.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etBasic;
      EditText etBasic = ViewBindings.findChildViewById(rootView, id);
      if (etBasic == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      // All four views were found, so each field of the result is non-null.
      return new ListTagHandler((LinearLayout) rootView, btnClear, btnSave, etBasic, etUrl);
    }
    // id is the first view not found, e.g. R.id.etBasic when both buttons exist but etBasic does
    // not; etUrl is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
