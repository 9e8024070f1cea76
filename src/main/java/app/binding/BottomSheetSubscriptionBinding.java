/*
 * Wraps the inflated bottom_sheet_subscription tree in an object that holds one typed reference
 * per required child, plus the root. Both inflate overloads end in bind, which looks each id up in
 * a fixed order and builds the binding only when every lookup succeeds. The first miss ends the
 * search and is reported by resource name in a NullPointerException. Every field is final and set
 * once, and getRoot returns the same LinearLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.FormSelectView;
import com.eldarel.wallet.common.widget.HeaderSubscriptionInfo;
import com.eldarel.wallet.common.widget.StatusLayout;
import com.eldarel.wallet.common.widget.SubscriptionStatusLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Typed view references for bottom_sheet_subscription, whose root is a LinearLayout. The fields
 * carry the names SubscriptionDetailFragment reads: b cancel, c change payment, d renew buttons;
 * g program image; h status notice; i price header; j active label; k terms title; m billing
 * date; n last payment; o program name; s terms web view. All are required.
 */
public final class BottomSheetSubscriptionBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so that getRoot can hand it back; every other field is a view
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton b;

  @NonNull
  public final MaterialButton c;

  @NonNull
  public final MaterialButton d;

  @NonNull
  public final ImageView g;

  @NonNull
  public final StatusLayout h;

  @NonNull
  public final HeaderSubscriptionInfo i;

  @NonNull
  public final SubscriptionStatusLayout j;

  @NonNull
  public final TextView k;

  @NonNull
  public final FormSelectView m;

  @NonNull
  public final FormSelectView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final WebView s;

  /**
   * Private, and only bind calls it, so every field is already non-null when a caller sees the
   * object.
   */
  private BottomSheetSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton b, @NonNull MaterialButton c, @NonNull MaterialButton d, @NonNull ImageView g, @NonNull StatusLayout h, @NonNull HeaderSubscriptionInfo i, @NonNull SubscriptionStatusLayout j, @NonNull TextView k, @NonNull FormSelectView m, @NonNull FormSelectView n, @NonNull TextView o, @NonNull WebView s) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
    this.n = n;
    this.o = o;
    this.s = s;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to take layout parameters from; the caller adds the root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout parameters
    // and returns the layout's own root rather than the parent. Attaching is done separately
    // below, which lets bind work on the same view either way. Passing attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscriptionBinding bind(@NonNull View rootView) {
    // id names the view that was not found when the block is left by break.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor. The views are
    // checked in the order b, c, d, g, h, i, j, k, m, n, o, s, so the first absent one is reported
    // and the ones after it are never searched.
    missingId: {
      id = R.id.b;
      // The result is cast to the local's type on assignment, so a view of another class under
      // this id throws ClassCastException here instead of the missing-view error; the same holds
      // for each lookup below.
      MaterialButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      MaterialButton c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      MaterialButton d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      StatusLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      HeaderSubscriptionInfo i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      SubscriptionStatusLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.m;
      FormSelectView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      FormSelectView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.s;
      WebView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found; a root that is not a
      // LinearLayout throws ClassCastException.
      return new BottomSheetSubscriptionBinding((LinearLayout) rootView, b, c, d, g, h, i, j, k, m, n, o, s);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the absent child instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
