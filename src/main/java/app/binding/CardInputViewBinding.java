/*
 * Holds typed references into card_input_view under a LinearLayout root: two inner LinearLayouts,
 * the card number EditText, a preview TextView, and the confirm and cancel buttons. inflate
 * inflates the layout and passes the root to bind. bind resolves the six children one by one in
 * field order and stops at the first absent id, throwing a NullPointerException with its resource
 * name; only a full set yields a binding.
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

/**
 * Binds card_input_view: the card number entry: the inactive prompt, and the active field with preview, confirm and cancel.
 */
public final class CardInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText edCardNumber;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llInactive;

  @NonNull
  public final TextView tvPreview;

  /**
   * Private, and bind is the only caller, so all six references are non-null.
   */
  private CardInputViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull EditText edCardNumber, @NonNull LinearLayout llActive, @NonNull LinearLayout llInactive, @NonNull TextView tvPreview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edCardNumber = edCardNumber;
    this.llActive = llActive;
    this.llInactive = llInactive;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the root itself. With attachToParent true
    // the root is added below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.card_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInputViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error after the block can name it.
    int id;
    // The order matters only for the error: if both llActive and tvPreview are missing, llActive
    // is reported, because its break comes first.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edCardNumber;
      EditText edCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (edCardNumber == null) {
        break missingId;
      }

      id = R.id.llActive;
      LinearLayout llActive = ViewBindings.findChildViewById(rootView, id);
      if (llActive == null) {
        break missingId;
      }

      id = R.id.llInactive;
      LinearLayout llInactive = ViewBindings.findChildViewById(rootView, id);
      if (llInactive == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The root is cast after all lookups; a root of another type fails with ClassCastException.
      return new CardInputViewBinding((LinearLayout) rootView, btnCancel, btnConfirm, edCardNumber, llActive, llInactive, tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
