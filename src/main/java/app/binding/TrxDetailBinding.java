/*
 * Inflates or wraps the trx_detail layout and returns typed references to its LinearLayout root
 * and three required children. Both inflate overloads end in bind, which looks each child up by id
 * in a fixed order. bind builds the instance only when all three children are found. The
 * constructor is private, so bind is the only way to get an instance, and no instance holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Typed view references for trx_detail, the transaction detail screen: toolbar, the shimmerLayout
 * placeholder while loading and the container NavHostFragment of detail_trx_nav.
 */
public final class TrxDetailBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  /**
   * ShimmerLayout comes from an external library, so the view under R.id.shimmerLayout must be of
   * that class. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  private TrxDetailBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView container, @NonNull ShimmerLayout shimmerLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets parent supply layout params, while attaching is left
    // to the explicit addView below. parent must be non-null when attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.trx_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrxDetailBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // For example, if container is found but shimmerLayout is not, the break leaves id on
    // shimmerLayout, the message names that view, and toolbar is never searched.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TrxDetailBinding((LinearLayout) rootView, container, shimmerLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
