/*
 * Holds typed references to a ConstraintLayout row with a start icon, an end icon and a title
 * text. Both inflate overloads end in bind, which resolves the views in the order end icon, start
 * icon, title. The first id not found stops the lookups and is named in the NullPointerException.
 * Fields are final and set only in the private constructor, so instances come only from bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds navigation_text_view: a row of start icon, title and end icon that NavigationTextView holds.
 */
public final class NavigationTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconEnd;

  @NonNull
  public final ImageView ivIconStart;

  @NonNull
  public final TextView tvTitle;

  private NavigationTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIconEnd, @NonNull ImageView ivIconStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIconEnd = ivIconEnd;
    this.ivIconStart = ivIconStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navigation_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationTextViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break from the block it is the missing one, which
    // getResourceName turns into a readable name for the message.
    int id;
    missingId: {
      // The end icon is checked first, so when several views are absent the message names the
      // earliest in this order, e.g. ivIconEnd even if tvTitle is also missing.
      id = R.id.ivIconEnd;
      ImageView ivIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEnd == null) {
        break missingId;
      }

      id = R.id.ivIconStart;
      ImageView ivIconStart = ViewBindings.findChildViewById(rootView, id);
      if (ivIconStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NavigationTextViewBinding((ConstraintLayout) rootView, ivIconEnd, ivIconStart, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
