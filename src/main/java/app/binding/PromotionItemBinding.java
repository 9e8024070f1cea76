/*
 * Inflates or wraps the row_item_promotion layout and exposes its single Button. Both inflate
 * overloads end in bind, which throws if the button is absent. The binding sets no text or click
 * handler on btCta itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds row_item_promotion: the open-membership row at the top of the inbox.
 */
public final class PromotionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCta;

  private PromotionItemBinding(@NonNull LinearLayout rootView, @NonNull Button btCta) {
    this.rootView = rootView;
    this.btCta = btCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the view is added by hand below, so attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionItemBinding bind(@NonNull View rootView) {
    // id keeps the searched id so that after a break it names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.btCta;
      Button btCta = ViewBindings.findChildViewById(rootView, id);
      if (btCta == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws a ClassCastException if the layout root has
      // another type.
      return new PromotionItemBinding((LinearLayout) rootView, btCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
