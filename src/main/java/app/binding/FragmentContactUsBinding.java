/*
 * Turns the contact-us layout into a typed holder of its root and four child views. A caller
 * either inflates the layout through one of the inflate overloads, which both end in bind, or
 * passes an already inflated root to bind directly. bind looks the children up in a fixed order
 * and either returns a fully populated instance or throws, so no half-filled holder is ever
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_contact_us: the hotline with its call button, and the chat button.
 */
public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hotlineText;

  @NonNull
  public final Button callButton;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final Button chatButton;

  /**
   * Only bind calls this constructor, and only after each of the four lookups has returned a view.
   */
  private FragmentContactUsBinding(@NonNull LinearLayout rootView, @NonNull TextView hotlineText, @NonNull Button callButton, @NonNull TextView phoneNumberText, @NonNull Button chatButton) {
    this.rootView = rootView;
    this.hotlineText = hotlineText;
    this.callButton = callButton;
    this.phoneNumberText = phoneNumberText;
    this.chatButton = chatButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and inflate
    // returns the layout's own root rather than the parent. Attaching is done separately below, so
    // bind always receives that root.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first view
    // not found. For example, with phoneNumberText absent, id ends as R.id.phoneNumberText and
    // chatButton is never looked up.
    missingId: {
      id = R.id.hotlineText;
      TextView hotlineText = ViewBindings.findChildViewById(rootView, id);
      if (hotlineText == null) {
        break missingId;
      }

      id = R.id.callButton;
      Button callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.chatButton;
      Button chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((LinearLayout) rootView, hotlineText, callButton, phoneNumberText, chatButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
