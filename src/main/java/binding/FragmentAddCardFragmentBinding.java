/*
 * Gives the add-card fragment typed access to six views of its layout. The inflate overloads
 * expand fragment_add_card_fragment and pass its root to bind. bind checks bottomSheet, btFlash,
 * btToggleSheet, cardInputView, clAction and vPermissionDenied in that order and either returns a
 * complete binding or throws. The root must be a CoordinatorLayout, and getRoot returns it for the
 * fragment to use as its view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.eldarel.wallet.common.widget.CardInputView;
import com.eldarel.wallet.common.widget.PermissionDeniedPlaceholderView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_add_card_fragment: the scanner area, the permission placeholder, the action panel and the card number sheet.
 */
public final class FragmentAddCardFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageButton btFlash;

  @NonNull
  public final ImageButton btToggleSheet;

  @NonNull
  public final CardInputView cardInputView;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final PermissionDeniedPlaceholderView vPermissionDenied;

  private FragmentAddCardFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout bottomSheet, @NonNull ImageButton btFlash, @NonNull ImageButton btToggleSheet, @NonNull CardInputView cardInputView, @NonNull ConstraintLayout clAction, @NonNull PermissionDeniedPlaceholderView vPermissionDenied) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btFlash = btFlash;
    this.btToggleSheet = btToggleSheet;
    this.cardInputView = cardInputView;
    this.clAction = clAction;
    this.vPermissionDenied = vPermissionDenied;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for the root, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root rather than parent;
    // any attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_add_card_fragment, parent, false);
    // A non-null parent is needed whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the id of the missing
    // view. If btFlash is absent, the message names btFlash, and the bottomSheet already found is
    // dropped.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.btFlash;
      ImageButton btFlash = ViewBindings.findChildViewById(rootView, id);
      if (btFlash == null) {
        break missingId;
      }

      id = R.id.btToggleSheet;
      ImageButton btToggleSheet = ViewBindings.findChildViewById(rootView, id);
      if (btToggleSheet == null) {
        break missingId;
      }

      id = R.id.cardInputView;
      CardInputView cardInputView = ViewBindings.findChildViewById(rootView, id);
      if (cardInputView == null) {
        break missingId;
      }

      id = R.id.clAction;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.vPermissionDenied;
      PermissionDeniedPlaceholderView vPermissionDenied = ViewBindings.findChildViewById(rootView, id);
      if (vPermissionDenied == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeed. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentAddCardFragmentBinding((CoordinatorLayout) rootView, bottomSheet, btFlash, btToggleSheet, cardInputView, clAction, vPermissionDenied);
    }
    // The id's resource name, in package:type/name form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
