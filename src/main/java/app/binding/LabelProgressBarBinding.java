/*
 * Gives label_progress_bar's three child views, a Guideline, a TextView and a plain View, to
 * callers as typed final fields. Inflation and binding follow one path: inflate creates the tree
 * and bind resolves the ids in order. bind throws NullPointerException naming the first id it
 * cannot find, so every field of a returned instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Typed view references for label_progress_bar, the bar of LabelProgressBar: vStart fills the track
 * up to guidelineProgress, tvPercentage labels it.
 */
public final class LabelProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineProgress;

  @NonNull
  public final TextView tvPercentage;

  @NonNull
  public final View vStart;

  private LabelProgressBarBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineProgress, @NonNull TextView tvPercentage, @NonNull View vStart) {
    this.rootView = rootView;
    this.guidelineProgress = guidelineProgress;
    this.tvPercentage = tvPercentage;
    this.vStart = vStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.label_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelProgressBarBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.guidelineProgress;
      // Guideline is itself a View, so it is found by id like any other child.
      Guideline guidelineProgress = ViewBindings.findChildViewById(rootView, id);
      if (guidelineProgress == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.vStart;
      // vStart is typed only as View, so any kind of view with this id passes the lookup.
      View vStart = ViewBindings.findChildViewById(rootView, id);
      if (vStart == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found; a root of another
      // type throws ClassCastException here.
      return new LabelProgressBarBinding((ConstraintLayout) rootView, guidelineProgress, tvPercentage, vStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
