/*
 * Inflates or wraps the points layout and resolves two row containers and three text views by id
 * into final fields. Both inflate overloads only build the view tree and then call bind, which is
 * the one place the layout is checked. bind either returns a binding with all five references set
 * or throws on the first one absent. Code that already holds an inflated points view can call bind
 * directly.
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
 * Typed view references for points: the amount and the cashback and earned-point rows
 * PointsView fills.
 */
public final class PointsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCashback;

  @NonNull
  public final LinearLayout layoutPointEarned;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textCashbackRewards;

  @NonNull
  public final TextView textPointEarned;

  private PointsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCashback,
      @NonNull LinearLayout layoutPointEarned,
      @NonNull TextView textAmount,
      @NonNull TextView textCashbackRewards,
      @NonNull TextView textPointEarned) {
    this.rootView = rootView;
    this.layoutCashback = layoutCashback;
    this.layoutPointEarned = layoutPointEarned;
    this.textAmount = textAmount;
    this.textCashbackRewards = textCashbackRewards;
    this.textPointEarned = textPointEarned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only gives layout params; the view is added by hand,
    // which means attachToParent true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointsBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      // All five views are required, in field order: layoutCashback, layoutPointEarned,
      // textAmount, textCashbackRewards, textPointEarned. If textAmount and textPointEarned are
      // both missing, only textAmount is reported.
      id = R.id.layoutCashback;
      // The row containers are assigned as LinearLayout, so a view with this id of another type
      // fails with a ClassCastException instead of being reported as missing.
      LinearLayout layoutCashback = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashback == null) {
        break missingId;
      }

      id = R.id.layoutPointEarned;
      LinearLayout layoutPointEarned = ViewBindings.findChildViewById(rootView, id);
      if (layoutPointEarned == null) {
        break missingId;
      }

      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textCashbackRewards;
      TextView textCashbackRewards = ViewBindings.findChildViewById(rootView, id);
      if (textCashbackRewards == null) {
        break missingId;
      }

      id = R.id.textPointEarned;
      TextView textPointEarned = ViewBindings.findChildViewById(rootView, id);
      if (textPointEarned == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws a ClassCastException if the layout root has
      // another type.
      return new PointsBinding((LinearLayout) rootView, layoutCashback, layoutPointEarned, textAmount, textCashbackRewards, textPointEarned);
    }
    // The int id becomes a name such as package:id/textAmount for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
