/*
 * Gives typed access to the row_item_task_mission_activity layout: TextViews, ImageViews, a Button
 * and two ConstraintLayout Group helpers, gDate and gStatus, under a LinearLayout root. The
 * inflate overloads inflate the row, add it to a parent only on request, and call bind. bind looks
 * up the nine ids in declaration order, and the first id it cannot find ends the search and is
 * named in a NullPointerException. Because bind is the only path to the constructor, a returned
 * binding always carries all ten views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout row_item_task_mission_activity. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class RowItemTaskMissionActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView tvRewards;

    /**
     * A Group is a ConstraintLayout helper. Changing its visibility applies to the views it
     * references, so callers can show or hide a set of views through one field.
     */
    @NonNull
    public final Group gDate;

    @NonNull
    public final Group gStatus;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Button actionButton;

    /**
     * Private constructor. Instances come only from bind, after every lookup has produced a
     * non-null view.
     */
    private RowItemTaskMissionActivityBinding(@NonNull final LinearLayout rootView, @NonNull final TextView titleText, @NonNull final ImageView iconImage, @NonNull final TextView dateText, @NonNull final TextView tvRewards, @NonNull final Group gDate, @NonNull final Group gStatus, @NonNull final ImageView statusIcon, @NonNull final TextView statusText, @NonNull final Button actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.dateText = dateText;
        this.tvRewards = tvRewards;
        this.gDate = gDate;
        this.gStatus = gStatus;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowItemTaskMissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowItemTaskMissionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout params without attaching, so bind receives the row itself.
        // addView then attaches it, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.row_item_task_mission_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowItemTaskMissionActivityBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id before searching. If gDate and actionButton are both missing,
        // the loop breaks at gDate and the message names it.
        missingId: {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.tvRewards;
            TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
            if (tvRewards == null) {
                break missingId;
            }

            id = R.id.gDate;
            // The lookup is typed by assignment. A view with this id that is not a Group throws
            // ClassCastException instead of breaking out.
            Group gDate = ViewBindings.findChildViewById(rootView, id);
            if (gDate == null) {
                break missingId;
            }

            id = R.id.gStatus;
            Group gStatus = ViewBindings.findChildViewById(rootView, id);
            if (gStatus == null) {
                break missingId;
            }

            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.actionButton;
            // actionButton is the last of the nine checks, so it is reported only when every
            // earlier view was found.
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Every lookup has succeeded, and the root must also be a LinearLayout for this cast
            // to pass.
            return new RowItemTaskMissionActivityBinding((LinearLayout) rootView, titleText, iconImage, dateText, tvRewards, gDate, gStatus, statusIcon, statusText, actionButton);
        }
        // Only a break leads here. The failing id becomes a resource name such as
        // package:id/statusText in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
