/*
 * Inflates or wraps the rating_item layout and resolves a title, a star bar and three text views
 * by id into final fields. Both inflate overloads delegate to bind, which checks each view in
 * field order and throws on the first one absent. The binding sets no rating, label or error text
 * itself; the caller holding the fields does that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Typed view references for rating_item: title, star bar, the chosen star's label, error and info lines. All are required.
 */
public final class RatingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScaleRatingBar ratingBar;

  @NonNull
  public final TextView tvSelectedLabel;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView lbInfo;

  private RatingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ScaleRatingBar ratingBar, @NonNull TextView tvSelectedLabel, @NonNull TextView tvError, @NonNull TextView lbInfo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ratingBar = ratingBar;
    this.tvSelectedLabel = tvSelectedLabel;
    this.tvError = tvError;
    this.lbInfo = lbInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added by hand, so attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.rating_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The star bar is assigned as ScaleRatingBar, a class from the willy ratingbar library, so
      // the view with this id must be that class or a subclass; any other type fails with a
      // ClassCastException here.
      id = R.id.rating_bar;
      ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_selected_label;
      TextView tvSelectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedLabel == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Lookups only search under this rootView, so the same lb_info id used in other layouts does
      // not clash with this one.
      id = R.id.lb_info;
      TextView lbInfo = ViewBindings.findChildViewById(rootView, id);
      if (lbInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws a ClassCastException if the layout root has
      // another type.
      return new RatingItemBinding((LinearLayout) rootView, tvTitle, ratingBar, tvSelectedLabel, tvError, lbInfo);
    }
    // getResourceName gives a name of the form package:id/tv_error for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
