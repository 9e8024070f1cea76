/*
 * Holds typed references to the views of the rate-the-app layout: the rating bar, the question
 * text, the suggestion container, the feedback chips, the note field and the submit button. Both
 * inflate overloads end in bind, and bind can also be handed a view that is already inflated. bind
 * resolves every view by id before it calls the private constructor, so a binding never exists
 * with a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.chip.ChipGroup;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Binds fragment_rating_app: the rate-the-app sheet: stars, the question, reason chips with a note, and submit.
 */
public final class FragmentRatingAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final LinearLayout lySuggestions;

  @NonNull
  public final ChipGroup cgFeedback;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final Button btnSubmit;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each final field is
   * set once and is never null.
   */
  private FragmentRatingAppBinding(@NonNull LinearLayout rootView, @NonNull ScaleRatingBar ratingBar, @NonNull TextView tvQuestion, @NonNull LinearLayout lySuggestions, @NonNull ChipGroup cgFeedback, @NonNull EditText etNote, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.tvQuestion = tvQuestion;
    this.lySuggestions = lySuggestions;
    this.cgFeedback = cgFeedback;
    this.etNote = etNote;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRatingAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until some caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRatingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is never passed to the inflater. The parent is given only so the root's layout
    // params come from it, and addView below does the attaching. A true flag with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_rating_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRatingAppBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, so reaching the return means all six views were
    // found. Because the lookups run in this order, a layout missing both ratingBar and btnSubmit
    // reports ratingBar.
    missingId: {
      id = R.id.ratingBar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.lySuggestions;
      LinearLayout lySuggestions = ViewBindings.findChildViewById(rootView, id);
      if (lySuggestions == null) {
        break missingId;
      }

      id = R.id.cgFeedback;
      ChipGroup cgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cgFeedback == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // If the given root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentRatingAppBinding((LinearLayout) rootView, ratingBar, tvQuestion, lySuggestions, cgFeedback, etNote, btnSubmit);
    }
    // id still holds the id whose lookup failed, so a missing etNote gives a message ending in a
    // name of the form package:id/etNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
