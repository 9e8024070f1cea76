/*
 * Inflates layout_level and resolves thirteen child views by id into final fields under a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind looks up every id in
 * declaration order and either returns an instance holding all of them or throws, naming the first
 * id it could not find. Callers use the fields to fill the level list, set the two progress bars
 * and show or hide the retention views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of layout_level.xml: only the views its callers use.
 */
public final class LayoutLevelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout nested under the root, found by id like the other children, not the root
     * itself.
     */
    @NonNull
    public final ConstraintLayout cardLevelInfo;

    /**
     * A HorizontalScrollView scrolls a single direct child, so any items shown in it must sit
     * inside one container view.
     */
    @NonNull
    public final HorizontalScrollView scrollLevelList;

    /**
     * Typed as LinearLayout, so callers can add and remove child views directly, for example one
     * per level.
     */
    @NonNull
    public final LinearLayout llLevelList;

    @NonNull
    public final View levelListIndicator;

    /**
     * progressLevel and progressRetention are separate bars, each with its own indicator view, so
     * setting one leaves the other unchanged.
     */
    @NonNull
    public final ProgressBar progressLevel;

    @NonNull
    public final View viewNextLevelIndicator;

    @NonNull
    public final ProgressBar progressRetention;

    @NonNull
    public final View viewRetentionIndicator;

    /**
     * A ConstraintLayout Guideline is a positioning aid with no drawing of its own; it is bound so
     * callers can move it, for example by changing its guide percent.
     */
    @NonNull
    public final Guideline guidelineProgress;

    @NonNull
    public final TextView tvLevelInfoProgress;

    @NonNull
    public final TextView tvRetentionInfo;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references at once, so hiding
     * groupRetention hides all of its members through one call.
     */
    @NonNull
    public final Group groupRetention;

    @NonNull
    public final Group groupRetentionProgress;

    /**
     * Private; bind calls it only after all thirteen lookups have succeeded.
     */
    private LayoutLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardLevelInfo, @NonNull HorizontalScrollView scrollLevelList, @NonNull LinearLayout llLevelList, @NonNull View levelListIndicator, @NonNull ProgressBar progressLevel, @NonNull View viewNextLevelIndicator, @NonNull ProgressBar progressRetention, @NonNull View viewRetentionIndicator, @NonNull Guideline guidelineProgress, @NonNull TextView tvLevelInfoProgress, @NonNull TextView tvRetentionInfo, @NonNull Group groupRetention, @NonNull Group groupRetentionProgress) {
        this.rootView = rootView;
        this.cardLevelInfo = cardLevelInfo;
        this.scrollLevelList = scrollLevelList;
        this.llLevelList = llLevelList;
        this.levelListIndicator = levelListIndicator;
        this.progressLevel = progressLevel;
        this.viewNextLevelIndicator = viewNextLevelIndicator;
        this.progressRetention = progressRetention;
        this.viewRetentionIndicator = viewRetentionIndicator;
        this.guidelineProgress = guidelineProgress;
        this.tvLevelInfoProgress = tvLevelInfoProgress;
        this.tvRetentionInfo = tvRetentionInfo;
        this.groupRetention = groupRetention;
        this.groupRetentionProgress = groupRetentionProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the root is added by addView below when requested,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLevelBinding bind(@NonNull View rootView) {
        int id;
        // Thirteen lookups share one error path: the first that returns null breaks out, so later
        // ids are not searched at all.
        missingId: {
            id = R.id.cardLevelInfo;
            ConstraintLayout cardLevelInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardLevelInfo == null) {
                break missingId;
            }

            id = R.id.scrollLevelList;
            HorizontalScrollView scrollLevelList = ViewBindings.findChildViewById(rootView, id);
            if (scrollLevelList == null) {
                break missingId;
            }

            id = R.id.llLevelList;
            LinearLayout llLevelList = ViewBindings.findChildViewById(rootView, id);
            if (llLevelList == null) {
                break missingId;
            }

            id = R.id.levelListIndicator;
            View levelListIndicator = ViewBindings.findChildViewById(rootView, id);
            if (levelListIndicator == null) {
                break missingId;
            }

            id = R.id.progressLevel;
            ProgressBar progressLevel = ViewBindings.findChildViewById(rootView, id);
            if (progressLevel == null) {
                break missingId;
            }

            id = R.id.viewNextLevelIndicator;
            View viewNextLevelIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewNextLevelIndicator == null) {
                break missingId;
            }

            id = R.id.progressRetention;
            ProgressBar progressRetention = ViewBindings.findChildViewById(rootView, id);
            if (progressRetention == null) {
                break missingId;
            }

            id = R.id.viewRetentionIndicator;
            View viewRetentionIndicator = ViewBindings.findChildViewById(rootView, id);
            if (viewRetentionIndicator == null) {
                break missingId;
            }

            id = R.id.guidelineProgress;
            // A view with this id that is not a Guideline fails with ClassCastException at this
            // assignment, not with the missing-view message.
            Guideline guidelineProgress = ViewBindings.findChildViewById(rootView, id);
            if (guidelineProgress == null) {
                break missingId;
            }

            id = R.id.tvLevelInfoProgress;
            TextView tvLevelInfoProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelInfoProgress == null) {
                break missingId;
            }

            id = R.id.tvRetentionInfo;
            TextView tvRetentionInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvRetentionInfo == null) {
                break missingId;
            }

            // The Groups are looked up after the views they might reference, but bind only checks
            // that they exist, not what they contain.
            id = R.id.groupRetention;
            Group groupRetention = ViewBindings.findChildViewById(rootView, id);
            if (groupRetention == null) {
                break missingId;
            }

            id = R.id.groupRetentionProgress;
            Group groupRetentionProgress = ViewBindings.findChildViewById(rootView, id);
            if (groupRetentionProgress == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all lookups have passed.
            return new LayoutLevelBinding((ConstraintLayout) rootView, cardLevelInfo, scrollLevelList, llLevelList, levelListIndicator, progressLevel, viewNextLevelIndicator, progressRetention, viewRetentionIndicator, guidelineProgress, tvLevelInfoProgress, tvRetentionInfo, groupRetention, groupRetentionProgress);
        }
        // Example: if only groupRetentionProgress is missing, twelve lookups pass, id holds
        // R.id.groupRetentionProgress, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
