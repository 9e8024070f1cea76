/*
 * Gives typed access to a birthday entry row made of a label, separate day, month and year fields,
 * and an error line. inflate creates the tree from birthday_input_text_view and passes it to bind,
 * which looks up the five views in a fixed order and either builds the binding or throws. Each
 * field is final and set only by the private constructor, so a binding never points at a different
 * view later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Binds birthday_input_text_view: a label, day, month and year fields, and an error line.
 */
public final class BirthdayInputTextViewBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so binding a tree whose root is another
   * layout type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText etDay;

  @NonNull
  public final EditText etMonth;

  @NonNull
  public final EditText etYear;

  @NonNull
  public final TextView errorText;

  private BirthdayInputTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText, @NonNull EditText etDay, @NonNull EditText etMonth, @NonNull EditText etYear, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.etDay = etDay;
    this.etMonth = etMonth;
    this.etYear = etYear;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayInputTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayInputTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only reads parent for layout params. Attaching, if
    // asked for, is the explicit addView that follows.
    View root = inflater.inflate(R.layout.birthday_input_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayInputTextViewBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // The labelled block lets each failed lookup leave with a single break, and only a full set of
    // five views reaches the return. Lookups run label, day, month, year, then error, so if both
    // etMonth and errorText are absent, the exception names etMonth.
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.etDay;
      EditText etDay = ViewBindings.findChildViewById(rootView, id);
      if (etDay == null) {
        break missingId;
      }

      id = R.id.etMonth;
      EditText etMonth = ViewBindings.findChildViewById(rootView, id);
      if (etMonth == null) {
        break missingId;
      }

      id = R.id.etYear;
      EditText etYear = ViewBindings.findChildViewById(rootView, id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new BirthdayInputTextViewBinding((LinearLayout) rootView, labelText, etDay, etMonth, etYear, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
