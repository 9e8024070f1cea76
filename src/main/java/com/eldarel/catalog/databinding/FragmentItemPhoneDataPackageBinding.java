/*
 * Wraps the phone data package layout, exposing a back button, a fragment container for phone
 * input, the item name, a variants list, a progress bar, a loading view and a content layout. Only
 * the three-argument inflate is offered, and it hands the inflated root to bind. bind resolves
 * seven child IDs in order and constructs the binding only when all are found; otherwise it throws
 * a NullPointerException naming the first missing ID.
 */
package com.eldarel.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentContainerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.catalog.R;

/**
 * Binds fragment_item_phone_data_package: the phone number input, the item's name and its packages (or the recent numbers).
 */
public final class FragmentItemPhoneDataPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.bBack, not an ID matching the field name; likewise progressBar, loadingView
   * and contentView come from pbLoading, vLoading and lytContent.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FragmentContainerView fPhoneInput;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final RecyclerView rvVariants;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout contentView;

  private FragmentItemPhoneDataPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull FragmentContainerView fPhoneInput, @NonNull TextView tvItemName, @NonNull RecyclerView rvVariants, @NonNull ProgressBar progressBar, @NonNull View loadingView, @NonNull LinearLayout contentView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fPhoneInput = fPhoneInput;
    this.tvItemName = tvItemName;
    this.rvVariants = rvVariants;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemPhoneDataPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-specific layout params; the
    // manual addView then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_phone_data_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemPhoneDataPackageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, so id names that view when control
    // reaches the throw.
    missingId: {
      id = R.id.bBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.fPhoneInput;
      FragmentContainerView fPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (fPhoneInput == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.rvVariants;
      RecyclerView rvVariants = ViewBindings.findChildViewById(rootView, id);
      if (rvVariants == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vLoading;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lytContent;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type raises
      // ClassCastException here, after all children were found.
      return new FragmentItemPhoneDataPackageBinding((LinearLayout) rootView, btnBack, fPhoneInput, tvItemName, rvVariants, progressBar, loadingView, contentView);
    }
    // getResourceName turns the integer ID into a readable name: a layout missing the progress bar
    // yields a message ending in package:id/pbLoading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
