package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds layout_voucher_info: an order's e-voucher: brand image, title, quantity and its codes.
 */
public final class VoucherInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBrand;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final RecyclerView recyclerItems;

  private VoucherInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageBrand, @NonNull TextView textTitle, @NonNull TextView textQuantity, @NonNull RecyclerView recyclerItems) {
    this.rootView = rootView;
    this.imageBrand = imageBrand;
    this.textTitle = textTitle;
    this.textQuantity = textQuantity;
    this.recyclerItems = recyclerItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_voucher_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageBrand;
      ImageView imageBrand = ViewBindings.findChildViewById(rootView, id);
      if (imageBrand == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textQuantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.recyclerItems;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      return new VoucherInfoBinding((LinearLayout) rootView, imageBrand, textTitle, textQuantity, recyclerItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
