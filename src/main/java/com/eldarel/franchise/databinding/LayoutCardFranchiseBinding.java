/*
 * Gives typed access to the franchise section of a card: the summary text, the button and the
 * container. inflate builds the tree and hands it to bind, or callers use bind on an existing
 * tree. The button and the text are looked up by id, while the container is the root itself.
 */
package com.eldarel.franchise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds layout_card_franchise: a card's sell-items program: its name and the button that opens it.
 */
public final class LayoutCardFranchiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckNow;

  @NonNull
  public final LinearLayout clContainer;

  @NonNull
  public final TextView tvSummary;

  /**
   * Called only from bind, after each looked-up view has been checked for null.
   */
  private LayoutCardFranchiseBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckNow, @NonNull LinearLayout clContainer, @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.btnCheckNow = btnCheckNow;
    this.clContainer = clContainer;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardFranchiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCardFranchiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is deferred to the check
    // below.
    View root = inflater.inflate(R.layout.layout_card_franchise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardFranchiseBinding bind(@NonNull View rootView) {
    int id;
    // Each id is saved before its lookup, so leaving the block leaves id naming the first missing
    // view; btnCheckNow is checked before tvSummary.
    missingId: {
      id = R.id.btnCheckNow;
      Button btnCheckNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNow == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root. The container that is the
      // root element is therefore taken by casting rootView rather than by a lookup, and no
      // missing-id check applies to it.
      LinearLayout clContainer = (LinearLayout) rootView;

      // The root is cast again for the rootView field, so rootView and clContainer refer to the
      // same LinearLayout; a root of any other type throws ClassCastException.
      return new LayoutCardFranchiseBinding((LinearLayout) rootView, btnCheckNow, clContainer, tvSummary);
    }
    // Reports the missing view by its resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
