/*
 * Looks up thirteen required child views of a layout whose root is a CoordinatorLayout and keeps
 * them in public final fields, so callers reach each widget without their own findViewById calls.
 * Only bind creates an instance. It searches the views in a fixed order: either every lookup
 * succeeds and the private constructor receives them all, or the first missing one ends the search
 * with an exception. The class only binds an existing view tree, so the caller passes bind a root
 * that was inflated elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.bakmiandroid.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class CardDetailBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot with its concrete
     * CoordinatorLayout type; it is the same object that was passed to bind.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final AppCompatImageView backButton;

    public final MaterialButton continueButton;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final View dividerLine;

    public final ImageView perksIcon;

    public final ImageView shareIcon;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final TextView expiredDate;

    public final TextView levelInfo;

    public final TextView programName;

    public final ViewPager viewPager;

    /**
     * Private, so bind is the only way to create an instance, and that is what guarantees every
     * public field is non-null; the constructor only stores references and checks nothing.
     */
    private CardDetailBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            AppCompatImageView backButton, MaterialButton continueButton,
            CollapsingToolbarLayout collapsingToolbar, View dividerLine, ImageView perksIcon,
            ImageView shareIcon, TabLayout tabLayout, Toolbar toolbar, TextView expiredDate,
            TextView levelInfo, TextView programName, ViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.continueButton = continueButton;
        this.collapsingToolbar = collapsingToolbar;
        this.dividerLine = dividerLine;
        this.perksIcon = perksIcon;
        this.shareIcon = shareIcon;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.expiredDate = expiredDate;
        this.levelInfo = levelInfo;
        this.programName = programName;
        this.viewPager = viewPager;
    }

    /**
     * Resolves each child with ViewBindings.findChildViewById, which searches below rootView
     * rather than matching rootView itself, and casts each result to its declared widget type. A
     * view with the right ID but a different class fails with ClassCastException at the cast, not
     * with the missing-view message.
     */
    public static CardDetailBinding bind(View rootView) {
        int id;
        // The labelled block is the single exit for failures: each failed null check skips to its
        // end, while success returns from inside it, so code after the block runs only when some
        // view was absent.
        missingId: {
            // id is updated before each lookup, so on failure it holds the ID of the first view
            // not found; views later in the chain are never searched.
            id = R.id.activity_card_detail_app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.activity_card_detail_app_bar_layout);
            if (appBarLayout != null) {
                id = R.id.bBack;
                AppCompatImageView backButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bBack);
                if (backButton != null) {
                    id = R.id.bContinue;
                    MaterialButton continueButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bContinue);
                    if (continueButton != null) {
                        id = R.id.collapsingToolBar;
                        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.collapsingToolBar);
                        if (collapsingToolbar != null) {
                            id = R.id.dividerLine;
                            // dividerLine is kept as a plain View, so any view class with this ID
                            // is accepted and no cast is needed.
                            View dividerLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.dividerLine);
                            if (dividerLine != null) {
                                id = R.id.ivPerks;
                                ImageView perksIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivPerks);
                                if (perksIcon != null) {
                                    id = R.id.ivShare;
                                    ImageView shareIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivShare);
                                    if (shareIcon != null) {
                                        id = R.id.tabLayout;
                                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tabLayout);
                                        if (tabLayout != null) {
                                            id = R.id.toolbar;
                                            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                            if (toolbar != null) {
                                                id = R.id.tvExpiredDate;
                                                TextView expiredDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvExpiredDate);
                                                if (expiredDate != null) {
                                                    id = R.id.tvLevelInfo;
                                                    TextView levelInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvLevelInfo);
                                                    if (levelInfo != null) {
                                                        id = R.id.tvProgramName;
                                                        TextView programName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvProgramName);
                                                        if (programName != null) {
                                                            id = R.id.viewPager;
                                                            ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewPager);
                                                            if (viewPager != null) {
                                                                // rootView is cast to CoordinatorLayout only here,
                                                                // after all children were found, so a root of
                                                                // another class fails at this point with
                                                                // ClassCastException.
                                                                return new CardDetailBinding(
                                                                    (CoordinatorLayout) rootView, appBarLayout,
                                                                    backButton, continueButton, collapsingToolbar,
                                                                    dividerLine, perksIcon, shareIcon, tabLayout,
                                                                    toolbar, expiredDate, levelInfo, programName,
                                                                    viewPager);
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
                    }
                }
            }
        }
        // Example: if the layout lacks ivPerks, the five earlier lookups succeed and id was set to
        // R.id.ivPerks just before the failed one. getResourceName then turns it into a name of
        // the form package:id/ivPerks for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as NullPointerException, an unchecked exception, so callers of
        // bind are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    /**
     * Implements ViewBinding.getRoot with a narrower return type, so callers get the
     * CoordinatorLayout without casting.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
