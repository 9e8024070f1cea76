/*
 * Exposes the six views of one card_payment_item row, two images and four text lines, as typed
 * fields. Only the three-argument inflate is offered, so callers always pass a parent and decide
 * whether to attach. bind then resolves the views and either builds the binding or throws with the
 * missing id's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds card_payment_item: ivCard, ivIcon, tvType, tvName, tvAmount, tvMinAmount (one balance row of the point exchange's payment sheet).
 */
public final class CardPaymentItemBinding implements ViewBinding {
  /**
   * Set from the root that bind casts. A root that is not a LinearLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMinAmount;

  private CardPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard, @NonNull ImageView ivIcon, @NonNull TextView tvType, @NonNull TextView tvName, @NonNull TextView tvAmount, @NonNull TextView tvMinAmount) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivIcon = ivIcon;
    this.tvType = tvType;
    this.tvName = tvName;
    this.tvAmount = tvAmount;
    this.tvMinAmount = tvMinAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the root view, not the parent, comes back for bind.
    // Attaching happens afterwards when requested.
    View root = inflater.inflate(R.layout.card_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six lookups sets id first and breaks on null. The message therefore names the
    // first missing view in the order ivCard, ivIcon, tvType, tvName, tvAmount, tvMinAmount.
    missingId: {
      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvMinAmount;
      TextView tvMinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvMinAmount == null) {
        break missingId;
      }

      return new CardPaymentItemBinding((LinearLayout) rootView, ivCard, ivIcon, tvType, tvName, tvAmount, tvMinAmount);
    }
    // Only reached by a break; a successful run returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
