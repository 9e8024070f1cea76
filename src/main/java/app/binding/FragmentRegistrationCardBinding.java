/*
 * Holds typed references to the sixteen views of the registration card layout under a FrameLayout
 * root. There are three ImageViews, seven TextViews, a Button, a FrameLayout, a LinearLayout, a
 * NestedScrollView, a RecyclerView and a ShimmerLayout. The inflate overloads inflate the layout
 * and delegate to bind, which resolves every id in field order and then calls the private
 * constructor. If any id is missing, bind throws instead of returning a partial binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binds fragment_registration_card: the card registration screen: back (c), title (y) and log out
 * (d); landing image (i), card image (h) in its frame (g) and expiry (t); the status box (k) with its
 * text (w); the form list (m), policy text (x) and register button (e); call (r) and chat (s); the
 * content (l) and its loading shimmer (o).
 */
public final class FragmentRegistrationCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final Button e;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final NestedScrollView l;

  @NonNull
  public final RecyclerView m;

  @NonNull
  public final ShimmerLayout o;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView y;

  /**
   * Only bind calls this, with sixteen views already checked for null, so no field of a binding is
   * ever null.
   */
  private FragmentRegistrationCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView c, @NonNull TextView d, @NonNull Button e, @NonNull FrameLayout g, @NonNull ImageView h, @NonNull ImageView i, @NonNull LinearLayout k, @NonNull NestedScrollView l, @NonNull RecyclerView m, @NonNull ShimmerLayout o, @NonNull TextView r, @NonNull TextView s, @NonNull TextView t, @NonNull TextView w, @NonNull TextView x, @NonNull TextView y) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.k = k;
    this.l = l;
    this.m = m;
    this.o = o;
    this.r = r;
    this.s = s;
    this.t = t;
    this.w = w;
    this.x = x;
    this.y = y;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed, the parent only provides layout params. A true
    // attachToParent then adds the root by hand, and a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_registration_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationCardBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups go c, d, e, g, h, i, k, l, m, o, r, s, t, w, x, y, and the first null
    // ends the block. If m is missing, the eight lookups before it succeed and the error names m.
    missingId: {
      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      Button e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      FrameLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.k;
      LinearLayout k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      NestedScrollView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      RecyclerView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.o;
      // Each lookup result is cast to the declared local type, so a view with this id but another
      // class throws ClassCastException rather than reaching the missing-view error.
      ShimmerLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentRegistrationCardBinding((FrameLayout) rootView, c, d, e, g, h, i, k, l, m, o, r, s, t, w, x, y);
    }
    // The failed id is turned into its resource name, of the form package:id/m for the example
    // above, before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
