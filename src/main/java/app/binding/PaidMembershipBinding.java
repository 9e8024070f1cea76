/*
 * Binds the paid membership layout: a LinearLayout with text views for name, value and expiry.
 * Inflation passes through the three-argument inflate into bind. bind checks textName, textValue
 * and textExpiredAt in that order and throws NullPointerException naming the first absent id. The
 * three references are public final and set once in the private constructor, so a binding never
 * holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds paid_membership:.
 */
public final class PaidMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final TextView textExpiredAt;

  private PaidMembershipBinding(@NonNull LinearLayout rootView, @NonNull TextView textName, @NonNull TextView textValue, @NonNull TextView textExpiredAt) {
    this.rootView = rootView;
    this.textName = textName;
    this.textValue = textValue;
    this.textExpiredAt = textExpiredAt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.paid_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidMembershipBinding bind(@NonNull View rootView) {
    // Records the id being searched so the error path can name it; the three lookups reassign it
    // in turn.
    int id;
    missingId: {
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      id = R.id.textExpiredAt;
      TextView textExpiredAt = ViewBindings.findChildViewById(rootView, id);
      if (textExpiredAt == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new PaidMembershipBinding((LinearLayout) rootView, textName, textValue, textExpiredAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
