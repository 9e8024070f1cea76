/*
 * Gives typed access to the layout R.layout.fragment_item_input_n_select: its ConstraintLayout
 * root plus twenty-six child views found by id. inflate creates the view tree and passes its root
 * to bind, which looks up, casts and checks each child, then hands them all to the private
 * constructor. The root is exposed twice, as the private rootView through getRoot and as the
 * public rlRoot, and both refer to the same object. After construction every field is final and
 * non-null, and the binding holds no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.TadaAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from inflate or bind, and only after every
 * required child has been found.
 */
public final class ItemInputNSelectBinding implements ViewBinding {
  /**
   * This is the same object stored in rlRoot. getRoot returns it under the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bPhoneBook;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final View dialCodeSeparator;

  @NonNull
  public final TextView emptyState2;

  /**
   * The cast to TadaAutoCompleteTextView in bind needs the layout to declare that exact widget
   * class, or a subclass, under this id.
   */
  @NonNull
  public final TadaAutoCompleteTextView etInputText;

  /**
   * include3 is typed only as View, so bind does no cast for it and no nested binding is created
   * for its contents.
   */
  @NonNull
  public final View include3;

  @NonNull
  public final AppCompatImageView ivStatusLayoutIcon;

  @NonNull
  public final ConstraintLayout lStatus;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ConstraintLayout lytNext;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final View phoneBookSeparator;

  @NonNull
  public final ContentLoadingProgressBar progressBar2;

  /**
   * Not looked up by id: bind takes this straight from the root view, so it can never be reported
   * missing.
   */
  @NonNull
  public final ConstraintLayout rlRoot;

  /**
   * bind sets no adapter or layout manager on rvBalance or rvVariant. The caller must attach both
   * before either list shows any items.
   */
  @NonNull
  public final RecyclerView rvBalance;

  @NonNull
  public final RecyclerView rvVariant;

  /**
   * The toolbar id is read from a payments library's R class. The lookup matches only if the
   * layout's toolbar view carries that same id value.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final AppCompatTextView tvDialCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInputLabel;

  @NonNull
  public final TextView tvLabelTopUp;

  @NonNull
  public final TextView tvLbTotal;

  @NonNull
  public final TextView tvStatusLayoutDescription;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final View view2;

  /**
   * rootView and rlRoot receive the same object from bind. The remaining arguments must stay in
   * the order bind passes them, because many share the type View or TextView.
   */
  private ItemInputNSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bPhoneBook, @NonNull MaterialButton btnNext,
      @NonNull View dialCodeSeparator, @NonNull TextView emptyState2,
      @NonNull TadaAutoCompleteTextView etInputText, @NonNull View include3,
      @NonNull AppCompatImageView ivStatusLayoutIcon,
      @NonNull ConstraintLayout lStatus, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout llInfo, @NonNull ConstraintLayout lytNext,
      @NonNull NestedScrollView nestedScrollView2, @NonNull View phoneBookSeparator,
      @NonNull ContentLoadingProgressBar progressBar2, @NonNull ConstraintLayout rlRoot,
      @NonNull RecyclerView rvBalance, @NonNull RecyclerView rvVariant,
      @NonNull View toolbar, @NonNull AppCompatTextView tvDialCode,
      @NonNull TextView tvError, @NonNull TextView tvInfo, @NonNull TextView tvInputLabel,
      @NonNull TextView tvLabelTopUp, @NonNull TextView tvLbTotal,
      @NonNull TextView tvStatusLayoutDescription, @NonNull TextView tvTotalPrice,
      @NonNull View view2) {
    this.rootView = rootView;
    this.bPhoneBook = bPhoneBook;
    this.btnNext = btnNext;
    this.dialCodeSeparator = dialCodeSeparator;
    this.emptyState2 = emptyState2;
    this.etInputText = etInputText;
    this.include3 = include3;
    this.ivStatusLayoutIcon = ivStatusLayoutIcon;
    this.lStatus = lStatus;
    this.linearLayout8 = linearLayout8;
    this.llInfo = llInfo;
    this.lytNext = lytNext;
    this.nestedScrollView2 = nestedScrollView2;
    this.phoneBookSeparator = phoneBookSeparator;
    this.progressBar2 = progressBar2;
    this.rlRoot = rlRoot;
    this.rvBalance = rvBalance;
    this.rvVariant = rvVariant;
    this.toolbar = toolbar;
    this.tvDialCode = tvDialCode;
    this.tvError = tvError;
    this.tvInfo = tvInfo;
    this.tvInputLabel = tvInputLabel;
    this.tvLabelTopUp = tvLabelTopUp;
    this.tvLbTotal = tvLbTotal;
    this.tvStatusLayoutDescription = tvStatusLayoutDescription;
    this.tvTotalPrice = tvTotalPrice;
    this.view2 = view2;
  }

  /**
   * Returns the root ConstraintLayout, the same instance that is reachable as rlRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls
   * parent.addView without a check.
   */
  @NonNull
  public static ItemInputNSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root instead of the parent, and a non-null parent still
    // provides its layout params. The root is then attached by hand before bind runs.
    View root = inflater.inflate(R.layout.fragment_item_input_n_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. findChildViewById searches only below the root, which is
   * why the root itself is taken by a cast later on instead of a lookup.
   */
  @NonNull
  public static ItemInputNSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // On a break, id holds the lookup that failed, so one error path after the block reports any
    // of the twenty-six lookups.
    missingId: {
      id = R.id.bPhoneBook;
      AppCompatImageView bPhoneBook = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bPhoneBook == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.dialCodeSeparator;
      View dialCodeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dialCodeSeparator == null) {
        break missingId;
      }

      id = R.id.empty_state2;
      TextView emptyState2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyState2 == null) {
        break missingId;
      }

      id = R.id.etInputText;
      TadaAutoCompleteTextView etInputText = (TadaAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (etInputText == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }

      id = R.id.ivStatusLayoutIcon;
      AppCompatImageView ivStatusLayoutIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStatusLayoutIcon == null) {
        break missingId;
      }

      id = R.id.lStatus;
      ConstraintLayout lStatus = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lStatus == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.lytNext;
      ConstraintLayout lytNext = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytNext == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.phoneBookSeparator;
      View phoneBookSeparator = ViewBindings.findChildViewById(rootView, id);
      if (phoneBookSeparator == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ContentLoadingProgressBar progressBar2 = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence. A root of another class passes the first
      // fourteen lookups, then throws ClassCastException here, before rvBalance is looked up.
      ConstraintLayout rlRoot = (ConstraintLayout) rootView;

      id = R.id.rvBalance;
      RecyclerView rvBalance = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBalance == null) {
        break missingId;
      }

      id = R.id.rvVariant;
      RecyclerView rvVariant = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvVariant == null) {
        break missingId;
      }

      // Like the other library-sourced ids, a missing or renamed toolbar id in the layout sends
      // control to the error path with this library id as the name.
      id = com.stripe.android.payments.R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDialCode;
      AppCompatTextView tvDialCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvInputLabel;
      TextView tvInputLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInputLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelTopUp;
      TextView tvLabelTopUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTopUp == null) {
        break missingId;
      }

      id = R.id.tvLbTotal;
      TextView tvLbTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLbTotal == null) {
        break missingId;
      }

      id = R.id.tvStatusLayoutDescription;
      TextView tvStatusLayoutDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLayoutDescription == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast once more for rootView. It is the same object as rlRoot, which has
      // already passed the earlier cast.
      return new ItemInputNSelectBinding((ConstraintLayout) rootView, bPhoneBook, btnNext,
          dialCodeSeparator, emptyState2, etInputText, include3, ivStatusLayoutIcon, lStatus,
          linearLayout8, llInfo, lytNext, nestedScrollView2, phoneBookSeparator, progressBar2,
          rlRoot, rvBalance, rvVariant, toolbar, tvDialCode, tvError, tvInfo, tvInputLabel,
          tvLabelTopUp, tvLbTotal, tvStatusLayoutDescription, tvTotalPrice, view2);
    }
    // Resolves the failed id to its resource name, in the form package:id/entry. A layout without
    // btnNext, for example, gives a name ending in ":id/btnNext".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding. If rootView is not a ViewGroup, the first
    // lookup already fails, and the message names bPhoneBook.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
