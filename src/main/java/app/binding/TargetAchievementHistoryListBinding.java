/*
 * Collects ten required child views of the target achievement history layout: four Chip views, a
 * SwipeRefreshLayout, a RecyclerView, a ShimmerLayout, and a LinearLayout empty-state block with
 * two TextViews. Inflation defers to bind, which looks each view up in a fixed order and stops at
 * the first one it cannot find. The binding keeps no state beyond these references, which are
 * fixed when it is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.supercharge.shimmerlayout.ShimmerLayout;
import com.google.android.material.chip.Chip;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of the target achievement history list. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class TargetAchievementHistoryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Chip btnYear;

    @NonNull
    public final Chip btnCycle;

    @NonNull
    public final Chip btnPeriod;

    @NonNull
    public final Chip btnStatus;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final LinearLayout lytEmptyState;

    @NonNull
    public final TextView tvEmptyTitle;

    @NonNull
    public final TextView tvEmptyDesc;

    private TargetAchievementHistoryListBinding(@NonNull final LinearLayout rootView, @NonNull final Chip btnYear, @NonNull final Chip btnCycle, @NonNull final Chip btnPeriod, @NonNull final Chip btnStatus, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final RecyclerView rvList, @NonNull final ShimmerLayout shimmer, @NonNull final LinearLayout lytEmptyState, @NonNull final TextView tvEmptyTitle, @NonNull final TextView tvEmptyDesc) {
        this.rootView = rootView;
        this.btnYear = btnYear;
        this.btnCycle = btnCycle;
        this.btnPeriod = btnPeriod;
        this.btnStatus = btnStatus;
        this.swipeRefresh = swipeRefresh;
        this.rvList = rvList;
        this.shimmer = shimmer;
        this.lytEmptyState = lytEmptyState;
        this.tvEmptyTitle = tvEmptyTitle;
        this.tvEmptyDesc = tvEmptyDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TargetAchievementHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TargetAchievementHistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root, which bind needs.
        // With true it would return the parent instead, and bind's cast to LinearLayout would be
        // applied to the wrong view.
        View root = inflater.inflate(R.layout.fragment_target_achievement_history_list, parent, false);
        // When attaching, parent must be non-null, since addView is called on it. The layout
        // params the parent supplied during inflation are kept.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TargetAchievementHistoryListBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, the break skips the
        // constructor and this value names the view in the exception.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. If both btnYear and rvList
            // were absent, only btnYear would be reported.
            id = R.id.btnYear;
            // findChildViewById is generic, so a view that exists under this id but is not a Chip
            // fails with ClassCastException on this assignment rather than returning null.
            Chip btnYear = ViewBindings.findChildViewById(rootView, id);
            if (btnYear == null) {
                break missingId;
            }

            id = R.id.btnCycle;
            Chip btnCycle = ViewBindings.findChildViewById(rootView, id);
            if (btnCycle == null) {
                break missingId;
            }

            id = R.id.btnPeriod;
            Chip btnPeriod = ViewBindings.findChildViewById(rootView, id);
            if (btnPeriod == null) {
                break missingId;
            }

            id = R.id.btnStatus;
            Chip btnStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.lytEmptyState;
            LinearLayout lytEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (lytEmptyState == null) {
                break missingId;
            }

            id = R.id.tvEmptyTitle;
            TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyTitle == null) {
                break missingId;
            }

            id = R.id.tvEmptyDesc;
            TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyDesc == null) {
                break missingId;
            }

            // The root is cast only after all ten children are found. A root that is not a
            // LinearLayout throws ClassCastException here.
            return new TargetAchievementHistoryListBinding((LinearLayout) rootView, btnYear, btnCycle, btnPeriod, btnStatus, swipeRefresh, rvList, shimmer, lytEmptyState, tvEmptyTitle, tvEmptyDesc);
        }
        // getResourceName gives the full package:type/entry form, so a missing tvEmptyDesc yields
        // a message ending in :id/tvEmptyDesc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
