/*
 * Wraps fragment_qris. inflate builds that layout, and bind collects eight required children of
 * its ConstraintLayout root: three Buttons, a ScrollView, two TextViews, an ImageView and a
 * LinearLayout. It then stores them through the private constructor. Lookups run in declaration
 * order, and the first missing one ends bind with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_qris.
 */
public final class FragmentQrisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvPrice;

  /**
   * A plain TextView with no timer attached by bind, so any countdown text has to be written into
   * it by the caller.
   */
  @NonNull
  public final TextView tvTimer;

  /**
   * bind sets no image on this view; the caller supplies whatever drawable or bitmap it shows.
   */
  @NonNull
  public final ImageView ivQR;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final LinearLayout llExpired;

  @NonNull
  public final Button btnNewOrder;

  private FragmentQrisBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack, @NonNull ScrollView svContent, @NonNull TextView tvPrice, @NonNull TextView tvTimer, @NonNull ImageView ivQR, @NonNull Button btnDetail, @NonNull LinearLayout llExpired, @NonNull Button btnNewOrder) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.svContent = svContent;
    this.tvPrice = tvPrice;
    this.tvTimer = tvTimer;
    this.ivQR = ivQR;
    this.btnDetail = btnDetail;
    this.llExpired = llExpired;
    this.btnNewOrder = btnNewOrder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the ConstraintLayout root that bind casts. Attaching
    // happens only through the manual addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.ivQR;
      ImageView ivQR = ViewBindings.findChildViewById(rootView, id);
      if (ivQR == null) {
        break missingId;
      }

      id = R.id.btnDetail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // llExpired is typed LinearLayout, so a layout that uses any other ViewGroup under this ID
      // throws ClassCastException here.
      id = R.id.llExpired;
      LinearLayout llExpired = ViewBindings.findChildViewById(rootView, id);
      if (llExpired == null) {
        break missingId;
      }

      id = R.id.btnNewOrder;
      Button btnNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder == null) {
        break missingId;
      }

      return new FragmentQrisBinding((ConstraintLayout) rootView, btnBack, svContent, tvPrice, tvTimer, ivQR, btnDetail, llExpired, btnNewOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
