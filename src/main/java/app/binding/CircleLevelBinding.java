/*
 * Wraps the item_circle_level layout so callers get typed references to its views instead of
 * looking them up by id. inflate builds the view tree and hands it to bind. bind resolves every
 * required child, fails with the resource name of the first one it cannot find, and only then
 * builds the holder through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

public final class CircleLevelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCircleLevel;

  @NonNull
  public final ImageView ivCrown;

  @NonNull
  public final FrameLayout ivWrapper;

  @NonNull
  public final RelativeLayout lytLevel;

  @NonNull
  public final TextView tvLevel;

  private CircleLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivCircleLevel, @NonNull ImageView ivCrown, @NonNull FrameLayout ivWrapper,
      @NonNull RelativeLayout lytLevel, @NonNull TextView tvLevel) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivCircleLevel = ivCircleLevel;
    this.ivCrown = ivCrown;
    this.ivWrapper = ivWrapper;
    this.lytLevel = lytLevel;
    this.tvLevel = tvLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params while still returning the root itself. Because of that, attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_circle_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first missing view breaks out of this labelled block, so the code after it runs only on
    // failure, with id still set to that view's id. If both ivCheck and tvLevel were absent, only
    // iv_check would be reported.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCircleLevel;
      ImageView ivCircleLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleLevel == null) {
        break missingId;
      }

      id = R.id.ivCrown;
      ImageView ivCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivCrown == null) {
        break missingId;
      }

      id = R.id.ivWrapper;
      FrameLayout ivWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ivWrapper == null) {
        break missingId;
      }

      // The root itself serves as lytLevel and is cast rather than looked up, since
      // findChildViewById searches only the root's descendants. A root that is not a
      // RelativeLayout fails here with ClassCastException before tvLevel is checked.
      RelativeLayout lytLevel = (RelativeLayout) rootView;

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      return new CircleLevelBinding((RelativeLayout) rootView, ivCheck, ivCircleLevel, ivCrown,
          ivWrapper, lytLevel, tvLevel);
    }
    // getResourceName returns the package:type/entry form, so a missing crown view gives a message
    // ending in id/ivCrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
