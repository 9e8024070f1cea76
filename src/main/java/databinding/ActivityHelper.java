/*
 * Binds a LinearLayout root that holds a submit button and two text fields. inflate builds the
 * layout and passes it to bind. bind finds each child by id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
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
 * Binds sheet_deeplink_test: the deep link test sheet: scheme and path fields and the submit button.
 */
public final class ActivityHelper implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etPath;

  @NonNull
  public final EditText etSchema;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityHelper(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull EditText etPath, @NonNull EditText etSchema) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etPath = etPath;
    this.etSchema = etSchema;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelper inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelper inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the returned view is the layout root and not
    // the parent; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_deeplink_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelper bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding that view's id.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etPath;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      id = R.id.etSchema;
      EditText etSchema = ViewBindings.findChildViewById(rootView, id);
      if (etSchema == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityHelper((LinearLayout) rootView, btnSubmit, etPath, etSchema);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
