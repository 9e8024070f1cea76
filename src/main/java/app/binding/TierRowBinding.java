/*
 * Resolves the five children of the tier_row layout, whose root is a ConstraintLayout, so a caller
 * can set the row's image, texts and two plain views through fields. The inflate overloads build
 * the row and pass it to bind. bind looks up ivCircle, tvLevelName, tvName, viewNextLine and
 * viewTier in that order and throws on the first one missing. A binding exists only when all five
 * were found, and its references do not change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Typed view references for tier_row: the level circle, names, connector line and tier mark
 * TierRowView sets.
 */
public final class TierRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View viewNextLine;

  @NonNull
  public final View viewTier;

  private TierRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCircle,
      @NonNull TextView tvLevelName,
      @NonNull TextView tvName,
      @NonNull View viewNextLine,
      @NonNull View viewTier) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.tvLevelName = tvLevelName;
    this.tvName = tvName;
    this.viewNextLine = viewNextLine;
    this.viewTier = viewTier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TierRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TierRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row's root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.tier_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TierRowBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.ivCircle;
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewNextLine;
      // Since the target type is View, this lookup cannot fail with ClassCastException. Only a
      // missing id leads to the break.
      View viewNextLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNextLine == null) {
        break missingId;
      }

      id = R.id.viewTier;
      View viewTier = ViewBindings.findChildViewById(rootView, id);
      if (viewTier == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // was found.
      return new TierRowBinding((ConstraintLayout) rootView, ivCircle, tvLevelName, tvName, viewNextLine, viewTier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
