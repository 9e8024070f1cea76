/*
 * Gives typed handles for the offer-program detail screen. inflate builds mgl_fragment_detail, and
 * bind looks up eighteen child views in field order before calling the private constructor.
 * contentLayout is never looked up: the constructor sets it to the root, so it and getRoot return
 * the same LinearLayout. The first missing id stops bind with a NullPointerException naming it, so
 * no partly filled instance is built.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds mgl_fragment_detail: an offer program: its store, seller, statistics, share-all buttons, search and the offers by category.
 */
public final class MglDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An alias of rootView filled by the constructor, not by a lookup. No id in the layout backs it,
   * so it cannot be reported missing.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as LinearLayout rather than an appcompat Toolbar. The view with this id must be a
   * LinearLayout or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button bBack;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvSeller;

  @NonNull
  public final Button btnStatistic;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final Button btnWhatsApp;

  @NonNull
  public final Button btnCopyLink;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Button btnSortFilter;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout fragmentSearch;

  @NonNull
  public final TextView emptyState;

  @NonNull
  public final ProgressBar loader;

  /**
   * Takes one argument fewer than there are public fields, because contentLayout comes from
   * rootView. The argument order must match bind's call, where several Buttons and TextViews could
   * be swapped without a compile error.
   */
  private MglDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar, @NonNull Button bBack, @NonNull ImageView ivStore, @NonNull TextView tvStore, @NonNull TextView tvSeller, @NonNull Button btnStatistic, @NonNull View line2, @NonNull TextView tvLabel, @NonNull ImageButton btnShare, @NonNull Button btnWhatsApp, @NonNull Button btnCopyLink, @NonNull EditText etSearch, @NonNull Button btnSortFilter, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FrameLayout fragmentSearch, @NonNull TextView emptyState, @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.contentLayout = rootView;
    this.toolbar = toolbar;
    this.bBack = bBack;
    this.ivStore = ivStore;
    this.tvStore = tvStore;
    this.tvSeller = tvSeller;
    this.btnStatistic = btnStatistic;
    this.line2 = line2;
    this.tvLabel = tvLabel;
    this.btnShare = btnShare;
    this.btnWhatsApp = btnWhatsApp;
    this.btnCopyLink = btnCopyLink;
    this.etSearch = etSearch;
    this.btnSortFilter = btnSortFilter;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.fragmentSearch = fragmentSearch;
    this.emptyState = emptyState;
    this.loader = loader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MglDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MglDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done by addView, so bind always
    // receives the screen's own root rather than the parent.
    View root = inflater.inflate(R.layout.mgl_fragment_detail, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MglDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break out of the labeled block leaves the failed id here
    // for the message.
    int id;
    missingId: {
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.bBack;
      Button bBack = ViewBindings.findChildViewById(rootView, id);
      if (bBack == null) {
        break missingId;
      }

      id = R.id.ivStore;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.tvStore;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvSeller;
      TextView tvSeller = ViewBindings.findChildViewById(rootView, id);
      if (tvSeller == null) {
        break missingId;
      }

      id = R.id.btnStatistic;
      Button btnStatistic = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistic == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      // btnShare is an ImageButton while the other actions are Buttons. ImageButton does not
      // extend Button, so changing the widget class in the layout means changing this type too.
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      Button btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      id = R.id.btnCopyLink;
      Button btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.btnSortFilter;
      Button btnSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only required to exist. bind does not look inside this FrameLayout or check what it holds.
      id = R.id.fragmentSearch;
      FrameLayout fragmentSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearch == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new MglDetailBinding((LinearLayout) rootView, toolbar, bBack, ivStore, tvStore, tvSeller, btnStatistic, line2, tvLabel, btnShare, btnWhatsApp, btnCopyLink, etSearch, btnSortFilter, tabLayout, viewPager, fragmentSearch, emptyState, loader);
    }
    // Worked case: if every view up to etSearch is present but btnSortFilter is not, id is
    // R.id.btnSortFilter and its package:type/name form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
