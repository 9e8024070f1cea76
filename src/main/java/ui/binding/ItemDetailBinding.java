/*
 * Resolves six child views of a one-field input layout once and keeps them as final fields.
 * inflate builds the tree, attaches it when asked, then hands it to bind. bind either returns a
 * complete binding or throws, naming the first id it could not find. Instances come only through
 * bind, because the constructor is private.
 */
package ui.binding;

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
import com.bakmiandroid.app.catalog.R;

/**
 * Binds item_detail: a one-field input sheet (title, back, input, status line, error text, submit).
 */
public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so whatever widget class carries this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView lStatus;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final Button btnSubmit;

  private ItemDetailBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull TextView tvTitle,
      @NonNull EditText etInput, @NonNull TextView lStatus, @NonNull TextView tvErrorMsg, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.etInput = etInput;
    this.lStatus = lStatus;
    this.tvErrorMsg = tvErrorMsg;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no parent-less overload; callers without a container pass null and false.
   */
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from btnBack to btnSubmit. That order decides which id the
    // exception reports when more than one is absent.
    missingId: {
      id = R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.lStatus;
      TextView lStatus = ViewBindings.findChildViewById(rootView, id);
      if (lStatus == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new ItemDetailBinding((LinearLayout) rootView, btnBack, tvTitle, etInput, lStatus, tvErrorMsg, btnSubmit);
    }
    // Reached only through a break, with id still holding the value whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
