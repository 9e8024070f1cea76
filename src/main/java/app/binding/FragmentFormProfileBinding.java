/*
 * Binds the profile-form layout's root and seven child views into one object whose public fields
 * callers use instead of repeated findViewById calls. Creation goes through bind, reached either
 * directly or from the inflate overloads. bind checks the seven IDs in declaration order before
 * calling the private constructor. A single absent view makes the whole bind fail, so the fields
 * are set together or not at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_form_profile: the profile form: back, the field list with save, a progress bar and the retry state.
 */
public final class FragmentFormProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final LinearLayout lytEmptyState;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFormProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack, @NonNull Button btnRetry, @NonNull Button btnSave, @NonNull LinearLayout lytContent, @NonNull LinearLayout lytEmptyState, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRetry = btnRetry;
    this.btnSave = btnSave;
    this.lytContent = lytContent;
    this.lytEmptyState = lytEmptyState;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_profile, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup: any break jumps past the
    // return to the error path, carrying the last assigned id.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lytContent;
      // lytContent and lytEmptyState are both LinearLayouts, so swapping their IDs in the layout
      // would still bind without error. Only the ID decides which field each view lands in.
      LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.lytEmptyState;
      LinearLayout lytEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyState == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even when all
      // seven children were found.
      return new FragmentFormProfileBinding((LinearLayout) rootView, btnBack, btnRetry, btnSave, lytContent, lytEmptyState, progressBar, recyclerView);
    }
    // For example, if only progressBar is absent, five lookups succeed, id is R.id.progressBar
    // here, and recyclerView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
