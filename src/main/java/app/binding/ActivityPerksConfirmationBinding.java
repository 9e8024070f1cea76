/*
 * Gives typed access to the views of the perk claim result layout. The inflate overloads build the
 * view tree and hand its root to bind. bind looks up each required child by id in a fixed order
 * and fails fast, naming the first one that is absent. On success the private constructor stores
 * the views, and getRoot returns the LinearLayout root for use as a content view or a child of a
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds activity_perks_confirmation: a perk's claim result: image, name, status and reason, message and the OK button.
 */
public final class ActivityPerksConfirmationBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to LinearLayout, so a root of another
   * type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPerk;

  @NonNull
  public final TextView tvPerkName;

  @NonNull
  public final LinearLayout llPerkStatus;

  @NonNull
  public final TextView tvPerkStatus;

  @NonNull
  public final TextView tvPerkReason;

  @NonNull
  public final TextView tvPerkMessage;

  @NonNull
  public final Button bOk;

  private ActivityPerksConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPerk, @NonNull TextView tvPerkName, @NonNull LinearLayout llPerkStatus, @NonNull TextView tvPerkStatus, @NonNull TextView tvPerkReason, @NonNull TextView tvPerkMessage, @NonNull Button bOk) {
    this.rootView = rootView;
    this.ivPerk = ivPerk;
    this.tvPerkName = tvPerkName;
    this.llPerkStatus = llPerkStatus;
    this.tvPerkStatus = tvPerkStatus;
    this.tvPerkReason = tvPerkReason;
    this.tvPerkMessage = tvPerkMessage;
    this.bOk = bOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerksConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerksConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params, and attaching is done
    // below instead. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_perks_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerksConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any lookup that finds nothing breaks out with id still holding the id
    // searched for, so the code after the block knows which view was absent.
    missingId: {
      id = R.id.ivPerk;
      ImageView ivPerk = ViewBindings.findChildViewById(rootView, id);
      if (ivPerk == null) {
        break missingId;
      }

      id = R.id.tvPerkName;
      TextView tvPerkName = ViewBindings.findChildViewById(rootView, id);
      if (tvPerkName == null) {
        break missingId;
      }

      id = R.id.llPerkStatus;
      LinearLayout llPerkStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPerkStatus == null) {
        break missingId;
      }

      id = R.id.tvPerkStatus;
      TextView tvPerkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPerkStatus == null) {
        break missingId;
      }

      id = R.id.tvPerkReason;
      TextView tvPerkReason = ViewBindings.findChildViewById(rootView, id);
      if (tvPerkReason == null) {
        break missingId;
      }

      id = R.id.tvPerkMessage;
      TextView tvPerkMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPerkMessage == null) {
        break missingId;
      }

      id = R.id.bOk;
      Button bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ActivityPerksConfirmationBinding((LinearLayout) rootView, ivPerk, tvPerkName, llPerkStatus, tvPerkStatus, tvPerkReason, tvPerkMessage, bOk);
    }
    // Resolves the id to its resource name, so a layout without tvPerkReason fails with a message
    // naming that id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
