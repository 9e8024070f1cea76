/*
 * Gives typed access to the cart screen's views under a ConstraintLayout root: three
 * MaterialButtons, a RecyclerView, a Group and two TextViews. Both inflate overloads end in bind.
 * bind looks each view up by ID and returns a binding only when all seven are present; otherwise
 * it throws with the first absent ID. getRoot hands back the root so it can be placed on screen.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_cart: backButton, recyclerView, navigateButton, checkoutButton, contentGroup, emptyStateLayout, summaryText.
 */
public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton navigateButton;

  @NonNull
  public final MaterialButton checkoutButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one
   * setVisibility call on it shows or hides several views together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView emptyStateLayout;

  @NonNull
  public final TextView summaryText;

  private FragmentCartBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton backButton, @NonNull RecyclerView recyclerView, @NonNull MaterialButton navigateButton, @NonNull MaterialButton checkoutButton, @NonNull Group contentGroup, @NonNull TextView emptyStateLayout, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.navigateButton = navigateButton;
    this.checkoutButton = checkoutButton;
    this.contentGroup = contentGroup;
    this.emptyStateLayout = emptyStateLayout;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload, equal to inflate(inflater, null, false): the root gets no parent
    // layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. Attaching, when requested, happens through addView on
    // parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID there. If
    // contentGroup is missing, the message names contentGroup, and the two lookups after it never
    // run.
    missingId: {
      id = R.id.backButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.navigateButton;
      MaterialButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      MaterialButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      TextView emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new FragmentCartBinding((ConstraintLayout) rootView, backButton, recyclerView, navigateButton, checkoutButton, contentGroup, emptyStateLayout, summaryText);
    }
    // Converts the numeric ID into its resource name so the thrown message points to the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
