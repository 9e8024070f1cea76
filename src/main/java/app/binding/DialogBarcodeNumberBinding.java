/*
 * Gives typed access to the views of the dialog_barcode_number layout. inflate creates the tree
 * and delegates to bind, which looks up six children of the root in a fixed order: container,
 * tvTitle, tvBrand, tvNumber, ivQRCode and ivBarcode. The first one not found aborts the lookup
 * with a NullPointerException. Callers then read the public final fields, and getRoot returns the
 * ConstraintLayout passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;

/**
 * Binds dialog_barcode_number: the code shown as number, QR code and barcode; container sits in the ConstraintLayout root.
 */
public final class DialogBarcodeNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the root, this is a child found by id, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final ImageView ivBarcode;

  private DialogBarcodeNumberBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvTitle, @NonNull TextView tvBrand, @NonNull TextView tvNumber, @NonNull ImageView ivQRCode, @NonNull ImageView ivBarcode) {
    this.rootView = rootView;
    this.container = container;
    this.tvTitle = tvTitle;
    this.tvBrand = tvBrand;
    this.tvNumber = tvNumber;
    this.ivQRCode = ivQRCode;
    this.ivBarcode = ivBarcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarcodeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only required when attachToParent is true. It still supplies layout params to the
   * inflater when given with attachToParent false.
   */
  @NonNull
  public static DialogBarcodeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_barcode_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarcodeNumberBinding bind(@NonNull View rootView) {
    // id is assigned ahead of each lookup, so after a break it holds the missing view's id.
    int id;
    // The lookups run in field order, and only the first absent view is reported. For example, if
    // both tvBrand and ivBarcode are absent, the message names tvBrand.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      // If a view with this id exists but is not an ImageView, the generic return is cast on
      // assignment and throws ClassCastException rather than taking the break.
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked, so bind only accepts views whose root has
      // that type.
      return new DialogBarcodeNumberBinding((ConstraintLayout) rootView, container, tvTitle, tvBrand, tvNumber, ivQRCode, ivBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
