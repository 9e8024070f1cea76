/*
 * Inflates or wraps the email_input layout and resolves its three required children once, so
 * callers use typed fields instead of repeated findViewById calls. Both inflate overloads end in
 * bind, which looks the children up in a fixed order and throws on the first one absent, so no
 * partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Typed view references for email_input, whose root is a LinearLayout: the email field and the
 * submit and cancel buttons EmailInputDialog reads. All three are required.
 */
public final class EmailInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCancel;

  @NonNull
  public final MaterialButton bSubmit;

  @NonNull
  public final TextInputLayout emailLayout;

  private EmailInputBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCancel,
      @NonNull MaterialButton bSubmit, @NonNull TextInputLayout emailLayout) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bSubmit = bSubmit;
    this.emailLayout = emailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater uses parent only to build the root's layout params
    // from its XML layout_ attributes. The explicit addView below does the attaching, and bind
    // then runs on the same root either way.
    View root = inflater.inflate(R.layout.email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.bCancel;
      MaterialButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bSubmit;
      MaterialButton bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all three lookups succeed, so a root of another
      // class fails with ClassCastException instead of the exception below.
      return new EmailInputBinding((LinearLayout) rootView, bCancel, bSubmit, emailLayout);
    }
    // Example: if bCancel is found but bSubmit is not, id still holds R.id.bSubmit and the message
    // ends with its full name in package:id/entry form; emailLayout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
