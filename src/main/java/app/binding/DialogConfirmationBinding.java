/*
 * Provides typed references to the views of dialog_confirmation. Both inflate overloads build the
 * view tree and delegate to bind, which resolves container, iconDialog, title, content, bPositive,
 * bNegative and neutralButton in that order. The first view not found makes bind throw. On success
 * the private constructor stores each view in a final field, so one instance refers to one fixed
 * tree. Callers reach the views through these fields and the FrameLayout through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds dialog_confirmation. All seven children are required, and the root must be a FrameLayout.
 */
public final class DialogConfirmationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the root found by id, distinct from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Typed as AppCompatImageView, so the layout must declare a view of that type or a subclass
   * under this id.
   */
  @NonNull
  public final AppCompatImageView iconDialog;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton bPositive;

  @NonNull
  public final MaterialButton bNegative;

  @NonNull
  public final MaterialButton neutralButton;

  /**
   * The parameter order must match the argument order in bind. The three MaterialButton parameters
   * share a type, so swapping them would still compile but bind the wrong buttons.
   */
  private DialogConfirmationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull AppCompatImageView iconDialog,
      @NonNull TextView title, @NonNull TextView content, @NonNull MaterialButton bPositive,
      @NonNull MaterialButton bNegative, @NonNull MaterialButton neutralButton) {
    this.rootView = rootView;
    this.container = container;
    this.iconDialog = iconDialog;
    this.title = title;
    this.content = content;
    this.bPositive = bPositive;
    this.bNegative = bNegative;
    this.neutralButton = neutralButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is added to it after inflation
   * rather than by the inflater.
   */
  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // Lookups run in the declared order and stop at the first view not found. For example, if both
    // title and neutralButton are absent, only title is named in the exception.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconDialog;
      AppCompatImageView iconDialog = ViewBindings.findChildViewById(rootView, id);
      if (iconDialog == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.bPositive;
      MaterialButton bPositive = ViewBindings.findChildViewById(rootView, id);
      if (bPositive == null) {
        break missingId;
      }

      id = R.id.bNegative;
      MaterialButton bNegative = ViewBindings.findChildViewById(rootView, id);
      if (bNegative == null) {
        break missingId;
      }

      id = R.id.neutralButton;
      MaterialButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked, so a layout with another root type fails here
      // with ClassCastException.
      return new DialogConfirmationBinding((FrameLayout) rootView, container, iconDialog, title,
          content, bPositive, bNegative, neutralButton);
    }
    // getResourceName converts the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
