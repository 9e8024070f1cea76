/*
 * Holds direct references to the eleven child views of a cart row under a LinearLayout root, so
 * callers skip repeated view searches. The static inflate overloads create the view tree and pass
 * its root to bind. bind resolves every child by id and either returns a fully populated binding
 * or throws. The constructor is private, so bind is the only way to get an instance. All fields
 * are final and set once, so a binding stays tied to the one view tree it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;
import com.eldarel.wallet.common.widget.CounterButton;
import com.google.android.material.button.MaterialButton;

/**
 * Binds item_cart: motionLayout, iconShopCartItem, tvName, tvSubtitle, deleteButton, counter, priceShopCartItem, tvVariantWeight, tvBuyLimit, noteToggle, etNotes.
 */
public final class ItemCartBinding implements ViewBinding {
  /**
   * Not looked up by id: bind casts the view it was given, so the root must itself be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child view rather than the root; it is looked up first, so when several ids are missing the
   * error names this one.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView iconShopCartItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final CounterButton counter;

  @NonNull
  public final TextView priceShopCartItem;

  @NonNull
  public final TextView tvVariantWeight;

  @NonNull
  public final TextView tvBuyLimit;

  @NonNull
  public final MaterialButton noteToggle;

  @NonNull
  public final EditText etNotes;

  /**
   * Receives views that bind has already checked to be non-null, one per field.
   */
  private ItemCartBinding(@NonNull LinearLayout rootView, @NonNull MotionLayout motionLayout, @NonNull ImageView iconShopCartItem, @NonNull TextView tvName, @NonNull TextView tvSubtitle, @NonNull MaterialButton deleteButton, @NonNull CounterButton counter, @NonNull TextView priceShopCartItem, @NonNull TextView tvVariantWeight, @NonNull TextView tvBuyLimit, @NonNull MaterialButton noteToggle, @NonNull EditText etNotes) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.iconShopCartItem = iconShopCartItem;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
    this.deleteButton = deleteButton;
    this.counter = counter;
    this.priceShopCartItem = priceShopCartItem;
    this.tvVariantWeight = tvVariantWeight;
    this.tvBuyLimit = tvBuyLimit;
    this.noteToggle = noteToggle;
    this.etNotes = etNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and the row
   * stays detached until the caller adds it.
   */
  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from the parent, but leaves the adding to the step below.
    View root = inflater.inflate(R.layout.item_cart, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The root is added
    // before binding, so if bind then throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first child that was not found.
    int id;
    // Each successful lookup falls through to the next one. The first null breaks out of this
    // labeled block to the error path, so only a full set of views reaches the return.
    missingId: {
      id = R.id.motionLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result is
      // cast to the declared type, so a view with this id but another class fails with
      // ClassCastException.
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.iconShopCartItem;
      ImageView iconShopCartItem = ViewBindings.findChildViewById(rootView, id);
      if (iconShopCartItem == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.counter;
      CounterButton counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.priceShopCartItem;
      TextView priceShopCartItem = ViewBindings.findChildViewById(rootView, id);
      if (priceShopCartItem == null) {
        break missingId;
      }

      id = R.id.tvVariantWeight;
      TextView tvVariantWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantWeight == null) {
        break missingId;
      }

      id = R.id.tvBuyLimit;
      TextView tvBuyLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyLimit == null) {
        break missingId;
      }

      id = R.id.noteToggle;
      MaterialButton noteToggle = ViewBindings.findChildViewById(rootView, id);
      if (noteToggle == null) {
        break missingId;
      }

      id = R.id.etNotes;
      EditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ItemCartBinding((LinearLayout) rootView, motionLayout, iconShopCartItem, tvName, tvSubtitle, deleteButton, counter, priceShopCartItem, tvVariantWeight, tvBuyLimit, noteToggle, etNotes);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // child rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying that name, not as a resource
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
