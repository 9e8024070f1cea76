/*
 * Binds layout fragment_task_detail to a holder of thirteen child views plus its LinearLayout
 * root. One of these views is a StatusLayout from the common widget package. Both inflate
 * overloads route into bind. bind walks the IDs in declaration order; on the first miss it leaves
 * the labelled block and throws with that ID's resource name. Callers therefore get either a
 * holder from the one constructor call or an exception.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.eldarel.wallet.common.widget.StatusLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of the task detail screen. Only bind creates instances, so every field below is non-null once an instance exists.
 */
public final class FragmentTaskDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the AndroidX Toolbar, so a platform Toolbar under this ID fails the cast inside
     * bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout lytContent;

    @NonNull
    public final LinearLayout lytStatusHeader;

    /**
     * StatusLayout is a project class. bind only casts the found view to it, so a view of another
     * class under ID slStatus throws ClassCastException at that step.
     */
    @NonNull
    public final StatusLayout slStatus;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView tvTitle;

    /**
     * A plain LinearLayout container. bind neither reads nor adds its children.
     */
    @NonNull
    public final LinearLayout llRewards;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvRequiredLabel;

    /**
     * bind only locates this list. It sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button bSubmit;

    /**
     * Private and called only from bind, after every lookup has succeeded. Several parameters
     * share a type: there are four LinearLayouts and three TextViews. Swapping two of them
     * compiles but wires the wrong views to the fields.
     */
    private FragmentTaskDetailBinding(@NonNull final LinearLayout rootView, @NonNull final Toolbar toolbar, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final ProgressBar progressBar, @NonNull final LinearLayout lytContent, @NonNull final LinearLayout lytStatusHeader, @NonNull final StatusLayout slStatus, @NonNull final ImageView imageView, @NonNull final TextView tvTitle, @NonNull final LinearLayout llRewards, @NonNull final TextView tvDescription, @NonNull final TextView tvRequiredLabel, @NonNull final RecyclerView recyclerView, @NonNull final Button bSubmit) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.progressBar = progressBar;
        this.lytContent = lytContent;
        this.lytStatusHeader = lytStatusHeader;
        this.slStatus = slStatus;
        this.imageView = imageView;
        this.tvTitle = tvTitle;
        this.llRewards = llRewards;
        this.tvDescription = tvDescription;
        this.tvRequiredLabel = tvRequiredLabel;
        this.recyclerView = recyclerView;
        this.bSubmit = bSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false). The root gets no layout params from a container
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates detached, so a given parent only supplies layout params. The manual
        // addView below does the attaching and throws a NullPointerException if attachToParent is
        // true with a null parent.
        View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the failing view. The code after
        // the block then reports that view by name.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches below rootView, not rootView itself. A view of the wrong
            // class under this ID throws ClassCastException on assignment rather than reaching the
            // missing-view path.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.lytContent;
            LinearLayout lytContent = ViewBindings.findChildViewById(rootView, id);
            if (lytContent == null) {
                break missingId;
            }

            id = R.id.lytStatusHeader;
            LinearLayout lytStatusHeader = ViewBindings.findChildViewById(rootView, id);
            if (lytStatusHeader == null) {
                break missingId;
            }

            id = R.id.slStatus;
            // Same lookup as the others, but the result must be a StatusLayout or the assignment
            // throws ClassCastException.
            StatusLayout slStatus = ViewBindings.findChildViewById(rootView, id);
            if (slStatus == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.llRewards;
            LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
            if (llRewards == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvRequiredLabel;
            TextView tvRequiredLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRequiredLabel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.bSubmit;
            Button bSubmit = ViewBindings.findChildViewById(rootView, id);
            if (bSubmit == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentTaskDetailBinding((LinearLayout) rootView, toolbar, swipeRefresh, progressBar, lytContent, lytStatusHeader, slStatus, imageView, tvTitle, llRewards, tvDescription, tvRequiredLabel, recyclerView, bSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if only bSubmit is missing, twelve lookups succeed. The thirteenth breaks
        // out, and this message ends with the resource name of R.id.bSubmit.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
