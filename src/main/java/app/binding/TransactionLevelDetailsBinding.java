/*
 * Binds nine required children of a LinearLayout root: six TextViews and three RelativeLayouts.
 * inflate builds the tree from its layout resource and passes the unattached root to bind. bind
 * looks the children up in a fixed order and either hands all nine to the private constructor or
 * throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bakmiandroid.app.R;

public final class TransactionLevelDetailsBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final TextView currentLevel;

    public final TextView currentLevelLabel;

    public final TextView pointRewards;

    public final TextView pointRewardsLabel;

    public final TextView previousLevel;

    public final TextView previousLevelLabel;

    /**
     * The three RelativeLayouts are searched after all six TextViews, so a missing TextView is
     * reported even when a RelativeLayout is also missing.
     */
    public final RelativeLayout currentLevelView;

    public final RelativeLayout pointRewardsView;

    public final RelativeLayout previousLevelView;

    /**
     * Six parameters share the TextView type and three the RelativeLayout type, so the argument
     * order in bind is the only thing tying each ID to its field; a swap would compile and bind
     * the wrong view.
     */
    private TransactionLevelDetailsBinding(LinearLayout rootView, TextView currentLevel,
            TextView currentLevelLabel, TextView pointRewards, TextView pointRewardsLabel,
            TextView previousLevel, TextView previousLevelLabel, RelativeLayout currentLevelView,
            RelativeLayout pointRewardsView, RelativeLayout previousLevelView) {
        this.rootView = rootView;
        this.currentLevel = currentLevel;
        this.currentLevelLabel = currentLevelLabel;
        this.pointRewards = pointRewards;
        this.pointRewardsLabel = pointRewardsLabel;
        this.previousLevel = previousLevel;
        this.previousLevelLabel = previousLevelLabel;
        this.currentLevelView = currentLevelView;
        this.pointRewardsView = pointRewardsView;
        this.previousLevelView = previousLevelView;
    }

    /**
     * Lookups run through the TextView IDs tv_current_level to tv_previous_level_label, then the
     * three view_ RelativeLayouts. Example: with tv_point_rewards_label absent, three lookups
     * succeed and id is set to R.id.tv_point_rewards_label. Its null check then fails and the
     * method throws, naming that ID.
     */
    public static TransactionLevelDetailsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_current_level;
            TextView currentLevel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_current_level);
            if (currentLevel != null) {
                id = R.id.tv_current_level_label;
                TextView currentLevelLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_current_level_label);
                if (currentLevelLabel != null) {
                    id = R.id.tv_point_rewards;
                    TextView pointRewards = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_point_rewards);
                    if (pointRewards != null) {
                        id = R.id.tv_point_rewards_label;
                        TextView pointRewardsLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_point_rewards_label);
                        if (pointRewardsLabel != null) {
                            id = R.id.tv_previous_level;
                            TextView previousLevel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_previous_level);
                            if (previousLevel != null) {
                                id = R.id.tv_previous_level_label;
                                TextView previousLevelLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_previous_level_label);
                                if (previousLevelLabel != null) {
                                    id = R.id.view_current_level;
                                    RelativeLayout currentLevelView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view_current_level);
                                    if (currentLevelView != null) {
                                        id = R.id.view_point_rewards;
                                        RelativeLayout pointRewardsView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view_point_rewards);
                                        if (pointRewardsView != null) {
                                            id = R.id.view_previous_level;
                                            RelativeLayout previousLevelView = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.view_previous_level);
                                            if (previousLevelView != null) {
                                                // The LinearLayout cast of rootView happens last, so
                                                // a root of another type gives ClassCastException
                                                // only after all nine children were found.
                                                return new TransactionLevelDetailsBinding(
                                                    (LinearLayout) rootView, currentLevel,
                                                    currentLevelLabel, pointRewards, pointRewardsLabel,
                                                    previousLevel, previousLevelLabel, currentLevelView,
                                                    pointRewardsView, previousLevelView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds that view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    /**
     * inflate is called with attachToRoot false so that it returns the new root, not parent, which
     * bind needs because it casts that root to LinearLayout. Attaching afterwards with addView
     * gives the same parent-child result and requires parent to be non-null.
     */
    public static TransactionLevelDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_transaction_level_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root typed as LinearLayout, the same object bind received.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
