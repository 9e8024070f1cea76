/*
 * Gives typed access to the four required children of fragment_target_achievement. inflate builds
 * the hierarchy and hands it to bind, which checks each id in turn: title text, cycle button, tab
 * strip, then page container. The first lookup that comes back null ends the search with a
 * NullPointerException naming that id. A binding is therefore only built with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_target_achievement: the card's target section: the active period, the cycle button, the period tabs and the page of the chosen period.
 */
public final class FragmentTargetAchievementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button bCycle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout pageContainer;

  private FragmentTargetAchievementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull Button bCycle, @NonNull TabLayout tabLayout, @NonNull FrameLayout pageContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.bCycle = bCycle;
    this.tabLayout = tabLayout;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTargetAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTargetAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from that
    // parent. The addView below then attaches it once, and only when asked.
    View root = inflater.inflate(R.layout.fragment_target_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTargetAchievementBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that failed. For example, a layout with tvTitle and bCycle but no TabLayout child leaves
    // R.id.tabLayout in id.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.bCycle;
      Button bCycle = ViewBindings.findChildViewById(rootView, id);
      if (bCycle == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pageContainer;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      return new FragmentTargetAchievementBinding((LinearLayout) rootView, tvTitle, bCycle, tabLayout, pageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its package:type/name string, so the message shows
    // the readable view name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
