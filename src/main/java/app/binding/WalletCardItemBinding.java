/*
 * Gives typed access to the views of one wallet card item: an options button, the tilted card
 * background, the card image and three text lines. inflate creates the view tree and passes it to
 * bind. bind resolves the six children by id, in order, and builds the binding only if all of them
 * are present. Otherwise it throws with the resource name of the missing id. The fields are final
 * and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.ui.home.wallet.util.TiltedCardBackgroundLayout;

/**
 * Typed view references for item_wallet_card, one card of the home card list (app.card.ui2's
 * CardViewHolder). Fields are non-null after bind.
 */
public final class WalletCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnOption;

  /**
   * Typed as the custom TiltedCardBackgroundLayout, so the layout must declare that view class
   * under this id.
   */
  @NonNull
  public final TiltedCardBackgroundLayout cardView;

  @NonNull
  public final AppCompatImageView ivCard;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private WalletCardItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnOption, @NonNull TiltedCardBackgroundLayout cardView,
      @NonNull AppCompatImageView ivCard, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnOption = btnOption;
    this.cardView = cardView;
    this.ivCard = ivCard;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike VoucherItemBinding3, there is no overload without a parent; callers pass the parent (or
   * null) and choose whether to attach.
   */
  @NonNull
  public static WalletCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens below,
    // so the view handed to bind is always the card's own root.
    View root = inflater.inflate(R.layout.item_wallet_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first absent child. For example, a layout without tvStatus throws after
   * btnOption, cardView and ivCard were all found.
   */
  @NonNull
  public static WalletCardItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error names the first absent view.
    missingId: {
      id = R.id.btnOption;
      AppCompatImageButton btnOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOption == null) {
        break missingId;
      }

      id = R.id.cardView;
      TiltedCardBackgroundLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCard;
      AppCompatImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's top view to be
      // a FrameLayout.
      return new WalletCardItemBinding((FrameLayout) rootView, btnOption, cardView, ivCard,
          tvStatus, tvSubtitle, tvTitle);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
