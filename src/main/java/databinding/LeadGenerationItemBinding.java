/*
 * Exposes one offer row's picture, title, icon, reward label and value, and two share buttons as
 * typed fields over a LinearLayout tree. inflate builds lead_generation_item and passes it to
 * bind, which checks seven child ids one after another. If any is absent the method throws at once
 * with that id's resource name, and no binding is returned. A binding that is returned has every
 * field set and none can change later.
 */
package databinding;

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
 * Binds lead_generation_item: an offer row: picture, name, its first reward and the share buttons.
 */
public final class LeadGenerationItemBinding implements ViewBinding {
  /**
   * The row itself, cast from the bound view; a root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field keeps the layout's id as its name; bind looks it up by R.id.appCompatImageView4 like
   * the rest.
   */
  @NonNull
  public final ImageView appCompatImageView4;

  @NonNull
  public final TextView lbYouGet;

  @NonNull
  public final TextView tvYourReward;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button shareWhatsAppButton;

  private LeadGenerationItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView tvTitle, @NonNull ImageView appCompatImageView4, @NonNull TextView lbYouGet, @NonNull TextView tvYourReward, @NonNull Button shareButton, @NonNull Button shareWhatsAppButton) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
    this.appCompatImageView4 = appCompatImageView4;
    this.lbYouGet = lbYouGet;
    this.tvYourReward = tvYourReward;
    this.shareButton = shareButton;
    this.shareWhatsAppButton = shareWhatsAppButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeadGenerationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so it gets no layout params from a container until added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeadGenerationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the call returns the row rather than parent; when attachToParent is
    // true the row is added by the next step, and parent must then be non-null.
    View root = inflater.inflate(R.layout.lead_generation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeadGenerationItemBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order of the constructor's arguments; each assigns id first so the
    // catch-all below can name it.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.appCompatImageView4;
      ImageView appCompatImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.lbYouGet;
      TextView lbYouGet = ViewBindings.findChildViewById(rootView, id);
      if (lbYouGet == null) {
        break missingId;
      }

      id = R.id.tvYourReward;
      TextView tvYourReward = ViewBindings.findChildViewById(rootView, id);
      if (tvYourReward == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareWhatsAppButton;
      Button shareWhatsAppButton = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsAppButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view, so every field of the new binding is
      // non-null.
      return new LeadGenerationItemBinding((LinearLayout) rootView, ivPhoto, tvTitle, appCompatImageView4, lbYouGet, tvYourReward, shareButton, shareWhatsAppButton);
    }
    // After a break id holds the first missing view. If ivPhoto and tvTitle are found but
    // appCompatImageView4 is not, the later ids are never checked and the message names
    // appCompatImageView4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
