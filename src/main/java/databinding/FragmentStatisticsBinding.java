/*
 * Wraps a fragment_statistics layout whose root is a LinearLayout, and holds ten views: six
 * CountLabelView fields, tabDescription, the TabLayout, an androidx Toolbar and a ViewPager2. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up every view by id
 * and builds the binding through the private constructor. The binding itself connects no views to
 * each other; it only stores them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.CountLabelView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_statistics: the sales summary and the sales history tabs.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountLabelView commissionAmount;

  @NonNull
  public final CountLabelView completedCount;

  @NonNull
  public final CountLabelView onProcessCount;

  @NonNull
  public final CountLabelView pendingCount;

  @NonNull
  public final CountLabelView salesAmount;

  @NonNull
  public final TextView tabDescription;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CountLabelView transactionCount;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Six arguments share the CountLabelView type, so each position must match the field it is meant
   * for. bind passes them in the same alphabetical order in which the fields are declared.
   */
  private FragmentStatisticsBinding(@NonNull LinearLayout rootView, @NonNull CountLabelView commissionAmount, @NonNull CountLabelView completedCount, @NonNull CountLabelView onProcessCount, @NonNull CountLabelView pendingCount, @NonNull CountLabelView salesAmount, @NonNull TextView tabDescription, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull CountLabelView transactionCount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.commissionAmount = commissionAmount;
    this.completedCount = completedCount;
    this.onProcessCount = onProcessCount;
    this.pendingCount = pendingCount;
    this.salesAmount = salesAmount;
    this.tabDescription = tabDescription;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.transactionCount = transactionCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in alphabetical order of their field names. With several missing, the
    // message names the first in that order, for example toolbar ahead of transactionCount.
    missingId: {
      id = R.id.commissionAmount;
      CountLabelView commissionAmount = ViewBindings.findChildViewById(rootView, id);
      if (commissionAmount == null) {
        break missingId;
      }

      id = R.id.completedCount;
      CountLabelView completedCount = ViewBindings.findChildViewById(rootView, id);
      if (completedCount == null) {
        break missingId;
      }

      id = R.id.onProcessCount;
      CountLabelView onProcessCount = ViewBindings.findChildViewById(rootView, id);
      if (onProcessCount == null) {
        break missingId;
      }

      id = R.id.pendingCount;
      CountLabelView pendingCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingCount == null) {
        break missingId;
      }

      id = R.id.salesAmount;
      CountLabelView salesAmount = ViewBindings.findChildViewById(rootView, id);
      if (salesAmount == null) {
        break missingId;
      }

      id = R.id.tabDescription;
      TextView tabDescription = ViewBindings.findChildViewById(rootView, id);
      if (tabDescription == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The generic lookup is cast to TabLayout on assignment. A different view class under
      // tabLayout throws ClassCastException instead of reaching the null check.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transactionCount;
      CountLabelView transactionCount = ViewBindings.findChildViewById(rootView, id);
      if (transactionCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // viewPager is the last lookup, so reaching the constructor means all ten views were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentStatisticsBinding((LinearLayout) rootView, commissionAmount, completedCount, onProcessCount, pendingCount, salesAmount, tabDescription, tabLayout, toolbar, transactionCount, viewPager);
    }
    // The failing id, still held after the break, becomes a package:id/entry name, such as one
    // ending in id/salesAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
