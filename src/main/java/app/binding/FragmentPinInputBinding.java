/*
 * Binds fragment_pin_input. inflate builds the tree from that layout, and bind fetches seven
 * required children, each typed as a Toolbar, EditText or TextView, under a LinearLayout root. The
 * private constructor only stores references, so the binding holds no state beyond the views, and
 * all reading or changing of text goes through these fields. A missing ID aborts bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_pin_input: the PIN screens' toolbar, title, subtitle, PIN field, error text,
 * forgot-PIN link and powered-by label.
 */
public final class FragmentPinInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final EditText etInputPin;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView lytForgotPin;

  @NonNull
  public final TextView tvPoweredBy;

  private FragmentPinInputBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull EditText etInputPin,
      @NonNull TextView tvError, @NonNull TextView lytForgotPin, @NonNull TextView tvPoweredBy) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.etInputPin = etInputPin;
    this.tvError = tvError;
    this.lytForgotPin = lytForgotPin;
    this.tvPoweredBy = tvPoweredBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Toolbar here is the androidx.appcompat class, not android.widget.Toolbar; a framework
      // Toolbar under this ID would fail the typed assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.etInputPin;
      EditText etInputPin = ViewBindings.findChildViewById(rootView, id);
      if (etInputPin == null) {
        break missingId;
      }

      // tvError is required like the other views, so the layout must include it even when no error
      // is shown.
      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.lytForgotPin;
      TextView lytForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (lytForgotPin == null) {
        break missingId;
      }

      id = R.id.tvPoweredBy;
      TextView tvPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (tvPoweredBy == null) {
        break missingId;
      }

      return new FragmentPinInputBinding((LinearLayout) rootView, toolbar, tvTitle, tvSubtitle,
          etInputPin, tvError, lytForgotPin, tvPoweredBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
