/*
 * Inflates the membership detail layout and gathers fifteen of its views into typed public fields.
 * inflate builds the view tree and passes it to bind, which looks up every view by id below the
 * root in the order the fields are declared. Only when all fifteen are found does bind call the
 * constructor and cast the root to FrameLayout; the first missing view ends the lookups with a
 * NullPointerException naming its id. Callers then reach the views through the fields and the root
 * through getRoot.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View binding of fragment_detail_open_membership.xml: only the views its callers use.
 */
public final class FragmentDetailPrireTraBinding implements ViewBinding {
    /**
     * Kept private and handed out by getRoot; bind casts the inflated root to this type, so the
     * layout's outer element has to be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShimmerLayout shimmer;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final ImageView ivLandingPage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ConstraintLayout clSubscription;

    @NonNull
    public final TextView tvRealPrice;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvBenefit;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView tvInfoAlreadyHaveCard;

    /**
     * bind is the only caller, and it calls this just after every lookup has returned a view, so
     * none of these fields ends up null.
     */
    private FragmentDetailPrireTraBinding(@NonNull FrameLayout rootView, @NonNull ShimmerLayout shimmer, @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull ImageView ivLandingPage, @NonNull Toolbar toolbar, @NonNull ImageView backButton, @NonNull TextView toolbarTitle, @NonNull ConstraintLayout clSubscription, @NonNull TextView tvRealPrice, @NonNull TextView tvPrice, @NonNull TextView tvBenefit, @NonNull FrameLayout flBottom, @NonNull MaterialButton button, @NonNull TextView tvInfoAlreadyHaveCard) {
        this.rootView = rootView;
        this.shimmer = shimmer;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingLayout = collapsingLayout;
        this.ivLandingPage = ivLandingPage;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.toolbarTitle = toolbarTitle;
        this.clSubscription = clSubscription;
        this.tvRealPrice = tvRealPrice;
        this.tvPrice = tvPrice;
        this.tvBenefit = tvBenefit;
        this.flBottom = flBottom;
        this.button = button;
        this.tvInfoAlreadyHaveCard = tvInfoAlreadyHaveCard;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailPrireTraBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root's layout_ attributes are not turned into layout
        // params, and the caller adds the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailPrireTraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here even when attachToParent is true, so the parent only lends
        // its layout params; the addView below then attaches it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_detail_open_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailPrireTraBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block replaces a chain of nested ifs: a failed lookup breaks out to the
        // throw after the block, and full success returns from inside it, so the code after the
        // block runs only on failure.
        missingId: {
            // The lookups run in field order, so when several views are missing only the first in
            // this order is reported; with shimmer and button both absent the message names
            // shimmer.
            id = R.id.shimmer;
            // findChildViewById searches the root's descendants but not the root, and the result
            // is cast to ShimmerLayout, so a view of another class with this id throws
            // ClassCastException rather than being treated as missing.
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsingLayout;
            CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
            if (collapsingLayout == null) {
                break missingId;
            }

            id = R.id.ivLandingPage;
            ImageView ivLandingPage = ViewBindings.findChildViewById(rootView, id);
            if (ivLandingPage == null) {
                break missingId;
            }

            // Typed as the AppCompat Toolbar, so the view under this id must be that class or a
            // subclass of it.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.clSubscription;
            ConstraintLayout clSubscription = ViewBindings.findChildViewById(rootView, id);
            if (clSubscription == null) {
                break missingId;
            }

            id = R.id.tvRealPrice;
            TextView tvRealPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvRealPrice == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvBenefit;
            TextView tvBenefit = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefit == null) {
                break missingId;
            }

            id = R.id.flBottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            // As with every lookup, id holds this view's id before the null check, so a break here
            // leads the throw to name button.
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.tvInfoAlreadyHaveCard;
            TextView tvInfoAlreadyHaveCard = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoAlreadyHaveCard == null) {
                break missingId;
            }

            // The root is cast only here, after all fifteen lookups; a root that is not a
            // FrameLayout fails with ClassCastException, not with the missing-view exception.
            return new FragmentDetailPrireTraBinding((FrameLayout) rootView, shimmer, coordinatorLayout, appBarLayout, collapsingLayout, ivLandingPage, toolbar, backButton, toolbarTitle, clSubscription, tvRealPrice, tvPrice, tvBenefit, flBottom, button, tvInfoAlreadyHaveCard);
        }
        // getResourceName turns the id into a name of the form package:id/tvPrice, which makes the
        // message say which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
