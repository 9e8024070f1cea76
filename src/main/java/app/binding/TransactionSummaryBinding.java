/*
 * Turns the inflated transaction_summary tree into a binding whose three child fields are all set.
 * inflate creates the tree and hands its root to bind. bind checks title, closeButton and
 * container in that order and throws on the first absent one, so a caller that receives a binding
 * can use every field without null checks.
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
 * Binds transaction_summary: the transaction summary sheet: title, close button and the rows container.
 */
public final class TransactionSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout container;

  private TransactionSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button closeButton, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.closeButton = closeButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionSummaryBinding bind(@NonNull View rootView) {
    // After a break this holds the id that was being looked up, which the exception below turns
    // into a resource name.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // A view with this id that is not a Button fails with ClassCastException on assignment
      // rather than being treated as missing.
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // container is a separate child found by id, not the root. Both are LinearLayouts, and the
      // root is cast here.
      return new TransactionSummaryBinding((LinearLayout) rootView, title, closeButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
