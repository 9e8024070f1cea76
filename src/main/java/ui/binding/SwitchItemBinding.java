/*
 * Gives typed access to a list-row style layout with a ConstraintLayout root: a switch, a Barrier,
 * two images and four text views. Only bind is offered, so the caller supplies an already inflated
 * root. bind looks up the eight children in order, casts each one and passes them to the private
 * constructor, or throws with the name of the first id not found. The fields are final and fixed
 * once built.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and it refuses to build
 * one with a missing child.
 */
public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial bSwitch;

  /**
   * The Barrier is a ConstraintLayout helper that positions itself from the views it references.
   * It is held here like any other child, and its id comes from a library R class.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShapeableImageView ivCard;

  @NonNull
  public final AppCompatImageView ivPaymentCheck;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * The argument order must match the call in bind. Four parameters share the type TextView, so a
   * swapped pair would still compile.
   */
  private SwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchMaterial bSwitch,
      @NonNull Barrier barrier, @NonNull ShapeableImageView ivCard,
      @NonNull AppCompatImageView ivPaymentCheck, @NonNull TextView tvBalance,
      @NonNull TextView tvError, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.bSwitch = bSwitch;
    this.barrier = barrier;
    this.ivCard = ivCard;
    this.ivPaymentCheck = ivPaymentCheck;
    this.tvBalance = tvBalance;
    this.tvError = tvError;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // On a break, id holds the lookup that failed, so the single error path below can report any
    // of the eight children.
    missingId: {
      id = R.id.bSwitch;
      SwitchMaterial bSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (bSwitch == null) {
        break missingId;
      }

      // This id is read from the Stripe library's R class rather than the app's. The lookup
      // succeeds only if the layout's Barrier carries that id value.
      id = com.stripe.android.R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ShapeableImageView ivCard = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivPaymentCheck;
      AppCompatImageView ivPaymentCheck = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentCheck == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here, even though every child was found.
      return new SwitchItemBinding((ConstraintLayout) rootView, bSwitch, barrier, ivCard,
          ivPaymentCheck, tvBalance, tvError, tvName, tvPrice);
    }
    // Resolves the failed id to its name, in the form package:id/entry. A root that is not a
    // ViewGroup fails at the first lookup, so the message names bSwitch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
