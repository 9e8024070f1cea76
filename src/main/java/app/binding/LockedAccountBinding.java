/*
 * Holds typed references to every view one screen layout needs, under a CoordinatorLayout root:
 * buttons, image views, text views, an EditText, two ExpandableLayouts, a FragmentContainerView
 * and a placeholder widget. There is no inflate method. The caller inflates the layout and passes
 * the root to bind, which resolves twenty-five children by id in one fixed order. If any is
 * absent, bind throws instead of returning a partial holder, so every public field is non-null
 * once construction succeeds.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldarel.wallet.common.widget.PermissionDeniedPlaceholderView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class LockedAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button claimButton;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView closeBottomImage;

  @NonNull
  public final ExpandableLayout bannerLayout;

  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final ExpandableLayout contactUsLayout;

  /**
   * Only the container view is bound here; this class neither adds nor looks up any fragment
   * inside it.
   */
  @NonNull
  public final FragmentContainerView contactUsFragment;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FloatingActionButton flashButton;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final EditText inputCodeEdit;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView lockIconImage;

  @NonNull
  public final AppCompatImageView toastCloseImage;

  /**
   * Typed as plain View, so any widget under the line id satisfies the lookup, but only generic
   * View methods are reachable through this field.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout topActionLayout;

  @NonNull
  public final ConstraintLayout inputBottomLayout;

  @NonNull
  public final ConstraintLayout lockBottomLayout;

  @NonNull
  public final TextView labelInputText;

  @NonNull
  public final TextView lockUntilText;

  @NonNull
  public final PermissionDeniedPlaceholderView permissionDeniedView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView toolbarTitleDescText;

  @NonNull
  public final TextView toastMessageText;

  @NonNull
  public final AppCompatTextView toolbarTitleText;

  /**
   * Parameter order matches the lookup order in bind, not the field order. Several parameters
   * share a type, for example three ConstraintLayouts, three ImageViews and four TextViews. A
   * swapped argument therefore compiles and only shows up as the wrong view being driven.
   */
  private LockedAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull Button claimButton,
      @NonNull ImageView closeBottomImage, @NonNull ImageButton expandButton,
      @NonNull ImageView helpImage, @NonNull Barrier barrier,
      @NonNull FloatingActionButton closeButton, @NonNull FloatingActionButton flashButton,
      @NonNull ExpandableLayout bannerLayout, @NonNull ExpandableLayout contactUsLayout,
      @NonNull EditText inputCodeEdit, @NonNull FrameLayout contentLayout,
      @NonNull FragmentContainerView contactUsFragment, @NonNull ImageView lockIconImage,
      @NonNull AppCompatImageView toastCloseImage, @NonNull View dividerView,
      @NonNull ConstraintLayout topActionLayout, @NonNull ConstraintLayout inputBottomLayout,
      @NonNull ConstraintLayout lockBottomLayout, @NonNull TextView labelInputText,
      @NonNull TextView lockUntilText, @NonNull TextView titleText,
      @NonNull TextView toastMessageText, @NonNull AppCompatTextView toolbarTitleText,
      @NonNull AppCompatTextView toolbarTitleDescText,
      @NonNull PermissionDeniedPlaceholderView permissionDeniedView) {
    this.rootView = rootView;
    this.claimButton = claimButton;
    this.barrier = barrier;
    this.closeBottomImage = closeBottomImage;
    this.bannerLayout = bannerLayout;
    this.closeButton = closeButton;
    this.contactUsLayout = contactUsLayout;
    this.contactUsFragment = contactUsFragment;
    this.contentLayout = contentLayout;
    this.flashButton = flashButton;
    this.expandButton = expandButton;
    this.inputCodeEdit = inputCodeEdit;
    this.helpImage = helpImage;
    this.lockIconImage = lockIconImage;
    this.toastCloseImage = toastCloseImage;
    this.dividerView = dividerView;
    this.topActionLayout = topActionLayout;
    this.inputBottomLayout = inputBottomLayout;
    this.lockBottomLayout = lockBottomLayout;
    this.labelInputText = labelInputText;
    this.lockUntilText = lockUntilText;
    this.permissionDeniedView = permissionDeniedView;
    this.titleText = titleText;
    this.toolbarTitleDescText = toolbarTitleDescText;
    this.toastMessageText = toastMessageText;
    this.toolbarTitleText = toolbarTitleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException rather than returning null. Binding a view from a different layout
   * fails here at once, not later when a field is used.
   */
  @NonNull
  public static LockedAccountBinding bind(@NonNull View rootView) {
    int id;
    // All twenty-five lookups follow one pattern: set id, search the descendants of rootView,
    // break on null. Because id is overwritten before each search, after a break it holds exactly
    // the id that failed. For example, if bExpand is missing, the search stops at the third lookup
    // and later ids are never checked.
    missingId: {
      id = R.id.bClaim;
      Button claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.bCloseBottom;
      // The generic result is cast to the local variable's type. If the view with this id is not
      // an ImageView or subclass, the assignment throws ClassCastException instead of reaching the
      // missing-id path.
      ImageView closeBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (closeBottomImage == null) {
        break missingId;
      }

      id = R.id.bExpand;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.bHelp;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      // This id comes from another library's R class rather than the app's. The lookup succeeds
      // only if the layout's Barrier carries that same id value.
      id = com.lokalise.sdk.R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btClose;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btFlash;
      FloatingActionButton flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.elBanner;
      ExpandableLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.elContactUs;
      ExpandableLayout contactUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLayout == null) {
        break missingId;
      }

      id = R.id.etInputCode;
      EditText inputCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeEdit == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A FragmentContainerView is found like any other child; binding it does not create or
      // attach a fragment.
      id = R.id.fragment_contact_us;
      FragmentContainerView contactUsFragment = ViewBindings.findChildViewById(rootView, id);
      if (contactUsFragment == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView lockIconImage = ViewBindings.findChildViewById(rootView, id);
      if (lockIconImage == null) {
        break missingId;
      }

      id = R.id.ivToastClose;
      AppCompatImageView toastCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (toastCloseImage == null) {
        break missingId;
      }

      id = R.id.line;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.lyTopAction;
      ConstraintLayout topActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (topActionLayout == null) {
        break missingId;
      }

      id = R.id.lytInputBottom;
      ConstraintLayout inputBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputBottomLayout == null) {
        break missingId;
      }

      id = R.id.lytLockBottom;
      ConstraintLayout lockBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvLabelInput;
      TextView labelInputText = ViewBindings.findChildViewById(rootView, id);
      if (labelInputText == null) {
        break missingId;
      }

      id = R.id.tvLockUntil;
      TextView lockUntilText = ViewBindings.findChildViewById(rootView, id);
      if (lockUntilText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvToastMessage;
      TextView toastMessageText = ViewBindings.findChildViewById(rootView, id);
      if (toastMessageText == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      AppCompatTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitleDesc;
      AppCompatTextView toolbarTitleDescText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleDescText == null) {
        break missingId;
      }

      // The placeholder is a custom widget class. The layout must declare that class or a subclass
      // under vPermissionDenied, or the assignment fails with ClassCastException.
      id = R.id.vPermissionDenied;
      PermissionDeniedPlaceholderView permissionDeniedView = ViewBindings.findChildViewById(rootView, id);
      if (permissionDeniedView == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The root cast requires the layout's
      // top element to be a CoordinatorLayout.
      return new LockedAccountBinding((CoordinatorLayout) rootView, claimButton, closeBottomImage,
          expandButton, helpImage, barrier, closeButton, flashButton, bannerLayout, contactUsLayout,
          inputCodeEdit, contentLayout, contactUsFragment, lockIconImage, toastCloseImage,
          dividerView, topActionLayout, inputBottomLayout, lockBottomLayout, labelInputText,
          lockUntilText, titleText, toastMessageText, toolbarTitleText, toolbarTitleDescText,
          permissionDeniedView);
    }
    // Turning the numeric id back into its resource name makes the message readable; a missing
    // tvLockUntil, for example, yields a message ending in id/tvLockUntil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
