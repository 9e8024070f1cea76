/*
 * Collects the seven required views of fragment_track_order under one FrameLayout root: a
 * swipe-refresh container with its list, and an error block of an image, two texts and a button.
 * Callers reach it through inflate, which inflates the layout and delegates to bind, or by calling
 * bind directly on a view they already inflated. bind resolves each id in the fixed order of the
 * fields and stops at the first missing one with a NullPointerException. Every field of a returned
 * binding is therefore non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Binds fragment_track_order: a delivery's tracking history, or the empty/invalid-number state with its action button.
 */
public final class FragmentTrackOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout srlTrackorder;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout lytErrorRequest;

  @NonNull
  public final ImageView ivTrackorderEmpty;

  @NonNull
  public final TextView tvTrackorderEmptyTitle;

  @NonNull
  public final TextView tvTrackorderEmptyDesc;

  @NonNull
  public final Button bCtaError;

  private FragmentTrackOrderBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout srlTrackorder, @NonNull RecyclerView recyclerView, @NonNull LinearLayout lytErrorRequest, @NonNull ImageView ivTrackorderEmpty, @NonNull TextView tvTrackorderEmptyTitle, @NonNull TextView tvTrackorderEmptyDesc, @NonNull Button bCtaError) {
    this.rootView = rootView;
    this.srlTrackorder = srlTrackorder;
    this.recyclerView = recyclerView;
    this.lytErrorRequest = lytErrorRequest;
    this.ivTrackorderEmpty = ivTrackorderEmpty;
    this.tvTrackorderEmptyTitle = tvTrackorderEmptyTitle;
    this.tvTrackorderEmptyDesc = tvTrackorderEmptyDesc;
    this.bCtaError = bCtaError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater, so bind always receives
    // the layout's own root. If the inflater attached it, the inflater would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_track_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackOrderBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order. If both the list and the button were absent, only
    // R.id.recyclerView would be reported, because the first break skips the remaining lookups.
    missingId: {
      id = R.id.srlTrackorder;
      SwipeRefreshLayout srlTrackorder = ViewBindings.findChildViewById(rootView, id);
      if (srlTrackorder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.lytErrorRequest;
      LinearLayout lytErrorRequest = ViewBindings.findChildViewById(rootView, id);
      if (lytErrorRequest == null) {
        break missingId;
      }

      id = R.id.ivTrackorderEmpty;
      ImageView ivTrackorderEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackorderEmpty == null) {
        break missingId;
      }

      id = R.id.tvTrackorderEmptyTitle;
      TextView tvTrackorderEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackorderEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvTrackorderEmptyDesc;
      TextView tvTrackorderEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackorderEmptyDesc == null) {
        break missingId;
      }

      id = R.id.bCtaError;
      Button bCtaError = ViewBindings.findChildViewById(rootView, id);
      if (bCtaError == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The fields themselves may sit at any depth, since
      // each lookup searches the root's descendants.
      return new FragmentTrackOrderBinding((FrameLayout) rootView, srlTrackorder, recyclerView, lytErrorRequest, ivTrackorderEmpty, tvTrackorderEmptyTitle, tvTrackorderEmptyDesc, bCtaError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
