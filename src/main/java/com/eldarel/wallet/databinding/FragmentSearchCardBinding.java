/*
 * Gives typed access to four views of fragment_search_card: the keyword field, a cancel TextView,
 * a list and a progress bar. The class has no inflate methods, so callers must inflate or obtain
 * the view themselves and pass it to bind. bind looks up the four views by id and throws a
 * NullPointerException naming the first missing one.
 */
package com.eldarel.wallet.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_search_card: the keyword field, its cancel button, the result list and a progress bar.
 */
public final class FragmentSearchCardBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any class without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText edKeyword;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentSearchCardBinding(@NonNull View rootView, @NonNull EditText edKeyword,
      @NonNull TextView cancelButton, @NonNull RecyclerView paymentList, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.edKeyword = edKeyword;
    this.cancelButton = cancelButton;
    this.paymentList = paymentList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCardBinding bind(@NonNull View rootView) {
    // The lookups search only the descendants of rootView, so rootView must be a ViewGroup that
    // holds these ids.
    int id;
    missingId: {
      id = R.id.edKeyword;
      EditText edKeyword = ViewBindings.findChildViewById(rootView, id);
      if (edKeyword == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.paymentList;
      RecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed through uncast, so no ClassCastException can occur here.
      return new FragmentSearchCardBinding(rootView, edKeyword, cancelButton, paymentList, progressBar);
    }
    // If edKeyword resolves but cancelButton does not, for example, id is R.id.cancelButton and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
