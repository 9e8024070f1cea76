/*
 * Binds the notes layout, a LinearLayout holding one TextView for the note text. inflate creates
 * the view tree, adds it to a parent if asked, and passes it to bind. bind fails with
 * NullPointerException naming textNotes when that view is absent.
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
 * Typed view references for notes, whose root is a LinearLayout: the notes text NotesView sets.
 */
public final class NotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNotes;

  private NotesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textNotes) {
    this.rootView = rootView;
    this.textNotes = textNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the view is added with addView only after
    // inflation, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.textNotes;
      TextView textNotes = ViewBindings.findChildViewById(rootView, id);
      if (textNotes == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, matching the declared field type; any other
      // root throws ClassCastException.
      return new NotesBinding((LinearLayout) rootView, textNotes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
