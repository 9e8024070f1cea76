/*
 * Inflates or wraps the fragment_pick_address layout and resolves eight child views by id into
 * final fields. Unlike most bindings here its root is a FrameLayout, which getRoot returns with
 * that narrower type. Both inflate overloads delegate to bind, which does all lookups in order and
 * throws on the first view absent. The binding holds no state beyond these references and adds no
 * behaviour to them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_pick_address: the map picker: the map, back, and the card with the address under the pin and the search key.
 */
public final class PickAddressBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot narrows ViewBinding's View return and callers can use
   * FrameLayout methods without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout cardView;

  @NonNull
  public final LinearLayout addressCard;

  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView searchButton;

  private PickAddressBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout content, @NonNull FrameLayout cardView, @NonNull LinearLayout addressCard, @NonNull ShimmerLayout shimmerLayout, @NonNull TextView tvName, @NonNull TextView tvAddress, @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.cardView = cardView;
    this.addressCard = addressCard;
    this.shimmerLayout = shimmerLayout;
    this.tvName = tvName;
    this.tvAddress = tvAddress;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added by hand below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_pick_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickAddressBinding bind(@NonNull View rootView) {
    // id holds the id under search, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Eight lookups run in field order, starting with backButton and ending with searchButton.
      // With both content and tvName missing, the exception names content only.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.addressCard;
      LinearLayout addressCard = ViewBindings.findChildViewById(rootView, id);
      if (addressCard == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      // The found view is assigned as ShimmerLayout, so the layout's view with this id must be
      // that class or a subclass; any other type fails here with a ClassCastException rather than
      // the missing-view message.
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException.
      return new PickAddressBinding((FrameLayout) rootView, backButton, content, cardView, addressCard, shimmerLayout, tvName, tvAddress, searchButton);
    }
    // getResourceName gives a name of the form package:id/searchButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
