/*
 * Provides typed access to the views of the driver_info layout. Both inflate overloads create the
 * tree and pass its root to bind. bind resolves seventeen views below the root: seven LinearLayout
 * and TextView pairs, then three buttons. Only when all seventeen are found does it call the
 * private constructor, which stores them with the root in eighteen final fields; otherwise it
 * throws with the name of the first one not found. Callers then work with the fields directly, and
 * getRoot returns the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds driver_info:.
 */
public final class DriverInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout fields are LinearLayouts and are resolved independently of their matching
   * TextViews. Both views of a pair must be present, and bind does not check that the TextView
   * sits inside its LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutMethod;

  @NonNull
  public final TextView tvMethod;

  @NonNull
  public final LinearLayout layoutDriver;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final LinearLayout layoutPhoneNo;

  @NonNull
  public final TextView tvPhoneNo;

  @NonNull
  public final LinearLayout layoutVehicleType;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final LinearLayout layoutVehicleNo;

  @NonNull
  public final TextView tvVehicleNo;

  @NonNull
  public final LinearLayout layoutTrackingNo;

  @NonNull
  public final TextView tvTrackingNo;

  @NonNull
  public final LinearLayout layoutShipperId;

  @NonNull
  public final TextView tvShipperId;

  /**
   * The three buttons are typed as plain Button, so the layout must declare Button views or
   * subclasses under these ids. Any other type throws ClassCastException during the lookup.
   */
  @NonNull
  public final Button btnCallDriver;

  @NonNull
  public final Button btnWhatsappDriver;

  @NonNull
  public final Button btnChatDriver;

  /**
   * The parameters alternate LinearLayout and TextView and end with three Buttons. Arguments of
   * the same type can be swapped without a compile error, so the order must stay aligned with the
   * constructor call in bind.
   */
  private DriverInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMethod, @NonNull TextView tvMethod, @NonNull LinearLayout layoutDriver, @NonNull TextView tvDriver, @NonNull LinearLayout layoutPhoneNo, @NonNull TextView tvPhoneNo, @NonNull LinearLayout layoutVehicleType, @NonNull TextView tvVehicleType, @NonNull LinearLayout layoutVehicleNo, @NonNull TextView tvVehicleNo, @NonNull LinearLayout layoutTrackingNo, @NonNull TextView tvTrackingNo, @NonNull LinearLayout layoutShipperId, @NonNull TextView tvShipperId, @NonNull Button btnCallDriver, @NonNull Button btnWhatsappDriver, @NonNull Button btnChatDriver) {
    this.rootView = rootView;
    this.layoutMethod = layoutMethod;
    this.tvMethod = tvMethod;
    this.layoutDriver = layoutDriver;
    this.tvDriver = tvDriver;
    this.layoutPhoneNo = layoutPhoneNo;
    this.tvPhoneNo = tvPhoneNo;
    this.layoutVehicleType = layoutVehicleType;
    this.tvVehicleType = tvVehicleType;
    this.layoutVehicleNo = layoutVehicleNo;
    this.tvVehicleNo = tvVehicleNo;
    this.layoutTrackingNo = layoutTrackingNo;
    this.tvTrackingNo = tvTrackingNo;
    this.layoutShipperId = layoutShipperId;
    this.tvShipperId = tvShipperId;
    this.btnCallDriver = btnCallDriver;
    this.btnWhatsappDriver = btnWhatsappDriver;
    this.btnChatDriver = btnChatDriver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static DriverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent only contributes layout params here, and
    // attaching happens just below.
    View root = inflater.inflate(R.layout.driver_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id names the view that stopped
    // the search. With seventeen lookups in sequence, only the first absent view is reported. For
    // example, if tvVehicleNo and btnChatDriver are both absent, the message names tvVehicleNo.
    missingId: {
      id = R.id.layoutMethod;
      LinearLayout layoutMethod = ViewBindings.findChildViewById(rootView, id);
      if (layoutMethod == null) {
        break missingId;
      }

      id = R.id.tvMethod;
      TextView tvMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvMethod == null) {
        break missingId;
      }

      id = R.id.layoutDriver;
      LinearLayout layoutDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriver == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNo;
      LinearLayout layoutPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNo == null) {
        break missingId;
      }

      id = R.id.tvPhoneNo;
      TextView tvPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNo == null) {
        break missingId;
      }

      id = R.id.layoutVehicleType;
      LinearLayout layoutVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleType == null) {
        break missingId;
      }

      id = R.id.tvVehicleType;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      id = R.id.layoutVehicleNo;
      LinearLayout layoutVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleNo == null) {
        break missingId;
      }

      id = R.id.tvVehicleNo;
      TextView tvVehicleNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNo == null) {
        break missingId;
      }

      id = R.id.layoutTrackingNo;
      LinearLayout layoutTrackingNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrackingNo == null) {
        break missingId;
      }

      id = R.id.tvTrackingNo;
      TextView tvTrackingNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackingNo == null) {
        break missingId;
      }

      id = R.id.layoutShipperId;
      LinearLayout layoutShipperId = ViewBindings.findChildViewById(rootView, id);
      if (layoutShipperId == null) {
        break missingId;
      }

      id = R.id.tvShipperId;
      TextView tvShipperId = ViewBindings.findChildViewById(rootView, id);
      if (tvShipperId == null) {
        break missingId;
      }

      // The button lookups come last, so a missing text view is reported before any missing
      // button.
      id = R.id.btnCallDriver;
      Button btnCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDriver == null) {
        break missingId;
      }

      id = R.id.btnWhatsappDriver;
      Button btnWhatsappDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsappDriver == null) {
        break missingId;
      }

      id = R.id.btnChatDriver;
      Button btnChatDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnChatDriver == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameters. The root is cast to LinearLayout
      // unchecked, so a different root type throws ClassCastException here, after all lookups have
      // succeeded.
      return new DriverInfoBinding((LinearLayout) rootView, layoutMethod, tvMethod, layoutDriver, tvDriver, layoutPhoneNo, tvPhoneNo, layoutVehicleType, tvVehicleType, layoutVehicleNo, tvVehicleNo, layoutTrackingNo, tvTrackingNo, layoutShipperId, tvShipperId, btnCallDriver, btnWhatsappDriver, btnChatDriver);
    }
    // The numeric id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
