/*
 * Binds e_wallet_item, whose only looked-up view is titleText. bind finds it below the given root
 * and throws when it is absent. There is no one-argument inflate, so callers always pass a parent
 * and an attach choice.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds e_wallet_item: a recently used e-wallet number.
 */
public final class EWalletItemBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts any root type without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  private EWalletItemBinding(@NonNull View rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EWalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EWalletItemBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labelled block; the null check throws directly with the
    // id's resource name.
    int id = R.id.titleText;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new EWalletItemBinding(rootView, titleText);
  }
}
