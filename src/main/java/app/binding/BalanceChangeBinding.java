/*
 * Inflates or wraps the balance_change layout and verifies its three text views before exposing
 * them. bind searches in the order textAfter, textBalanceName, textBefore and stops at the first
 * that is absent, throwing a NullPointerException with that id's resource name. The inflate
 * overloads always finish through bind, and getRoot returns the LinearLayout root.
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
 * Typed view references for balance_change: the balance name and its amounts before and after,
 * as BalanceChangeView sets them.
 */
public final class BalanceChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAfter;

  @NonNull
  public final TextView textBalanceName;

  @NonNull
  public final TextView textBefore;

  private BalanceChangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAfter,
      @NonNull TextView textBalanceName,
      @NonNull TextView textBefore) {
    this.rootView = rootView;
    this.textAfter = textAfter;
    this.textBalanceName = textBalanceName;
    this.textBefore = textBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: there is no parent, so the root gets no parent layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent. addView then
    // attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.balance_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceChangeBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textAfter;
      TextView textAfter = ViewBindings.findChildViewById(rootView, id);
      if (textAfter == null) {
        break missingId;
      }

      id = R.id.textBalanceName;
      TextView textBalanceName = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceName == null) {
        break missingId;
      }

      id = R.id.textBefore;
      TextView textBefore = ViewBindings.findChildViewById(rootView, id);
      if (textBefore == null) {
        break missingId;
      }

      // All three views were found; a root that is not a LinearLayout fails this cast.
      return new BalanceChangeBinding((LinearLayout) rootView, textAfter, textBalanceName, textBefore);
    }
    // getResourceName gives a readable name for the missing id to put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
