/*
 * Binds the notification preference screen's layout to typed fields. inflate expands
 * fragment_notification_pref and passes its root to bind, which finds the toolbar, its title, the
 * description and the three chip groups in that order. bind either returns a binding holding all
 * six or throws naming the first missing id. The root must be a LinearLayout, which getRoot
 * returns.
 */
package binding;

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
import com.bakmiandroid.app.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binds fragment_notification_pref: the toolbar and its title, the description and the deal, reward
 * and survey frequency chip groups.
 */
public final class FragmentNotificationPrefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ChipGroup dealChipGroup;

  @NonNull
  public final ChipGroup rewardChipGroup;

  @NonNull
  public final ChipGroup surveyChipGroup;

  private FragmentNotificationPrefBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView titleToolbar, @NonNull TextView descriptionText, @NonNull ChipGroup dealChipGroup, @NonNull ChipGroup rewardChipGroup, @NonNull ChipGroup surveyChipGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleToolbar = titleToolbar;
    this.descriptionText = descriptionText;
    this.dealChipGroup = dealChipGroup;
    this.rewardChipGroup = rewardChipGroup;
    this.surveyChipGroup = surveyChipGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationPrefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationPrefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs as its search
    // root; any attaching happens through addView just below.
    View root = inflater.inflate(R.layout.fragment_notification_pref, parent, false);
    // A non-null parent is needed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationPrefBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the break leaves it naming the absent view. If
    // rewardChipGroup is missing, the toolbar, titleToolbar, descriptionText and dealChipGroup
    // already found are discarded.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dealChipGroup;
      ChipGroup dealChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (dealChipGroup == null) {
        break missingId;
      }

      id = R.id.rewardChipGroup;
      ChipGroup rewardChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardChipGroup == null) {
        break missingId;
      }

      id = R.id.surveyChipGroup;
      ChipGroup surveyChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (surveyChipGroup == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new FragmentNotificationPrefBinding((LinearLayout) rootView, toolbar, titleToolbar, descriptionText, dealChipGroup, rewardChipGroup, surveyChipGroup);
    }
    // The id's resource name, in package:type/name form, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
