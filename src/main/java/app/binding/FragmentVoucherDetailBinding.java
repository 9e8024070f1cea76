/*
 * Maps the fragment_voucher_detail hierarchy onto thirty-six public view fields plus the private
 * root. The static inflate overloads create the views and pass the root to bind, which performs
 * thirty-five id lookups in field order and builds the binding only when all of them succeed. The
 * thirty-sixth field, coordinator, is never looked up; it is the root itself. A missing id ends
 * the sequence at once and is reported by resource name in a NullPointerException. Fields are
 * final and assigned once in the private constructor, so a binding always points at the views it
 * was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.eldarel.wallet.common.widget.DranoToStatusView;
import com.google.android.material.button.MaterialButton;
import io.supercharge.shimmerlayout.ShimmerLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout fragment_voucher_detail that its callers use. bind throws when
 * a view is missing.
 */
public final class FragmentVoucherDetailBinding implements ViewBinding {
    /**
     * Backs getRoot and is the same object as coordinator, since bind passes the root for both
     * parameters.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Filled with the cast root instead of a lookup. findChildViewById searches only below the
     * root, so the root has to be supplied directly; this also means the root needs no particular
     * id.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout main;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleToolbar;

    @NonNull
    public final AppCompatImageButton btBack;

    @NonNull
    public final AppCompatImageButton btOptions;

    @NonNull
    public final ShimmerLayout shimmerLayout;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatImageButton bLoadingRefresh;

    @NonNull
    public final NestedScrollView lyContainer;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout clLoadingProgress;

    @NonNull
    public final TextView tvLoading;

    /**
     * A ConstraintLayout Group is itself a View, so it is found by id like any child.
     * ConstraintLayout applies a Group's visibility to the views the Group references.
     */
    @NonNull
    public final Group gContent;

    @NonNull
    public final LinearLayout body;

    @NonNull
    public final ImageView ivDranotoImage;

    /**
     * The generic lookup result is cast on assignment. A view of another class at R.id.slStatus
     * throws ClassCastException in bind instead of breaking to the missing-id path.
     */
    @NonNull
    public final DranoToStatusView slStatus;

    @NonNull
    public final TextView tvDranotoTitle;

    @NonNull
    public final TextView tvExpiredDate;

    @NonNull
    public final LinearLayout llDranoToCode;

    @NonNull
    public final TextView tvDranoToCode;

    @NonNull
    public final RecyclerView rvCodes;

    @NonNull
    public final ProgressBar pbCodes;

    @NonNull
    public final MaterialButton btCodes;

    @NonNull
    public final TextView tvGuide;

    @NonNull
    public final TextView tvGuideLink;

    @NonNull
    public final LinearLayout lytOverview;

    @NonNull
    public final TextView tvOverview;

    @NonNull
    public final TextView tvSeeAllOverview;

    @NonNull
    public final ConstraintLayout lytTnc;

    @NonNull
    public final WebView wvTnc;

    @NonNull
    public final TextView tvSeeAllTnc;

    @NonNull
    public final LinearLayout lytStoreAcceptance;

    @NonNull
    public final TextView tvStoreNearSeeAll;

    @NonNull
    public final RecyclerView rvStoreAcceptance;

    @NonNull
    public final MaterialButton btRedeem;

    /**
     * Parameter order matches field order, with coordinator second, and bind's call must follow it
     * exactly. Many parameters share a type, such as content and clLoadingProgress or the several
     * TextViews, so a swapped argument would still compile and point a field at the wrong view.
     */
    private FragmentVoucherDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout main, @NonNull Toolbar toolbar, @NonNull TextView titleToolbar, @NonNull AppCompatImageButton btBack, @NonNull AppCompatImageButton btOptions, @NonNull ShimmerLayout shimmerLayout, @NonNull ProgressBar pbLoading, @NonNull AppCompatImageButton bLoadingRefresh, @NonNull NestedScrollView lyContainer, @NonNull ConstraintLayout content, @NonNull ConstraintLayout clLoadingProgress, @NonNull TextView tvLoading, @NonNull Group gContent, @NonNull LinearLayout body, @NonNull ImageView ivDranotoImage, @NonNull DranoToStatusView slStatus, @NonNull TextView tvDranotoTitle, @NonNull TextView tvExpiredDate, @NonNull LinearLayout llDranoToCode, @NonNull TextView tvDranoToCode, @NonNull RecyclerView rvCodes, @NonNull ProgressBar pbCodes, @NonNull MaterialButton btCodes, @NonNull TextView tvGuide, @NonNull TextView tvGuideLink, @NonNull LinearLayout lytOverview, @NonNull TextView tvOverview, @NonNull TextView tvSeeAllOverview, @NonNull ConstraintLayout lytTnc, @NonNull WebView wvTnc, @NonNull TextView tvSeeAllTnc, @NonNull LinearLayout lytStoreAcceptance, @NonNull TextView tvStoreNearSeeAll, @NonNull RecyclerView rvStoreAcceptance, @NonNull MaterialButton btRedeem) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.main = main;
        this.toolbar = toolbar;
        this.titleToolbar = titleToolbar;
        this.btBack = btBack;
        this.btOptions = btOptions;
        this.shimmerLayout = shimmerLayout;
        this.pbLoading = pbLoading;
        this.bLoadingRefresh = bLoadingRefresh;
        this.lyContainer = lyContainer;
        this.content = content;
        this.clLoadingProgress = clLoadingProgress;
        this.tvLoading = tvLoading;
        this.gContent = gContent;
        this.body = body;
        this.ivDranotoImage = ivDranotoImage;
        this.slStatus = slStatus;
        this.tvDranotoTitle = tvDranotoTitle;
        this.tvExpiredDate = tvExpiredDate;
        this.llDranoToCode = llDranoToCode;
        this.tvDranoToCode = tvDranoToCode;
        this.rvCodes = rvCodes;
        this.pbCodes = pbCodes;
        this.btCodes = btCodes;
        this.tvGuide = tvGuide;
        this.tvGuideLink = tvGuideLink;
        this.lytOverview = lytOverview;
        this.tvOverview = tvOverview;
        this.tvSeeAllOverview = tvSeeAllOverview;
        this.lytTnc = lytTnc;
        this.wvTnc = wvTnc;
        this.tvSeeAllTnc = tvSeeAllTnc;
        this.lytStoreAcceptance = lytStoreAcceptance;
        this.tvStoreNearSeeAll = tvStoreNearSeeAll;
        this.rvStoreAcceptance = rvStoreAcceptance;
        this.btRedeem = btRedeem;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the root carries no parent layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attaching, so it returns the layout's root
        // instead of the parent. Attachment follows through addView, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_voucher_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the root after any attachment, so the binding wraps the same views whether or
        // not they were added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentVoucherDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so that a break leaves the failing id behind. For example,
        // if everything through tvExpiredDate is found but llDranoToCode is not, id is
        // R.id.llDranoToCode and the remaining lookups never run.
        missingId: {
            // Lookups start below the root, because findChildViewById searches the root's
            // descendants; the root's own id is never checked here.
            id = R.id.main;
            LinearLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            // The toolbar, its title and its two buttons are resolved next. A title view placed
            // outside the toolbar would still be found, since the search covers the whole tree
            // under the root.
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

            id = R.id.btBack;
            AppCompatImageButton btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.btOptions;
            AppCompatImageButton btOptions = ViewBindings.findChildViewById(rootView, id);
            if (btOptions == null) {
                break missingId;
            }

            // The shimmer layout, progress bar and image button are each required. A layout
            // variant without any one of them fails here, not later when a caller touches the
            // field.
            id = R.id.shimmerLayout;
            ShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.bLoadingRefresh;
            AppCompatImageButton bLoadingRefresh = ViewBindings.findChildViewById(rootView, id);
            if (bLoadingRefresh == null) {
                break missingId;
            }

            id = R.id.lyContainer;
            NestedScrollView lyContainer = ViewBindings.findChildViewById(rootView, id);
            if (lyContainer == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.clLoadingProgress;
            ConstraintLayout clLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (clLoadingProgress == null) {
                break missingId;
            }

            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = R.id.gContent;
            Group gContent = ViewBindings.findChildViewById(rootView, id);
            if (gContent == null) {
                break missingId;
            }

            id = R.id.body;
            LinearLayout body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.ivDranotoImage;
            ImageView ivDranotoImage = ViewBindings.findChildViewById(rootView, id);
            if (ivDranotoImage == null) {
                break missingId;
            }

            id = R.id.slStatus;
            DranoToStatusView slStatus = ViewBindings.findChildViewById(rootView, id);
            if (slStatus == null) {
                break missingId;
            }

            id = R.id.tvDranotoTitle;
            TextView tvDranotoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDranotoTitle == null) {
                break missingId;
            }

            id = R.id.tvExpiredDate;
            TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredDate == null) {
                break missingId;
            }

            id = R.id.llDranoToCode;
            LinearLayout llDranoToCode = ViewBindings.findChildViewById(rootView, id);
            if (llDranoToCode == null) {
                break missingId;
            }

            id = R.id.tvDranoToCode;
            TextView tvDranoToCode = ViewBindings.findChildViewById(rootView, id);
            if (tvDranoToCode == null) {
                break missingId;
            }

            // rvCodes, pbCodes and btCodes are three separate required ids. pbCodes is a different
            // view from pbLoading, even though both are ProgressBars.
            id = R.id.rvCodes;
            RecyclerView rvCodes = ViewBindings.findChildViewById(rootView, id);
            if (rvCodes == null) {
                break missingId;
            }

            id = R.id.pbCodes;
            ProgressBar pbCodes = ViewBindings.findChildViewById(rootView, id);
            if (pbCodes == null) {
                break missingId;
            }

            id = R.id.btCodes;
            MaterialButton btCodes = ViewBindings.findChildViewById(rootView, id);
            if (btCodes == null) {
                break missingId;
            }

            id = R.id.tvGuide;
            TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            id = R.id.tvGuideLink;
            TextView tvGuideLink = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideLink == null) {
                break missingId;
            }

            id = R.id.lytOverview;
            LinearLayout lytOverview = ViewBindings.findChildViewById(rootView, id);
            if (lytOverview == null) {
                break missingId;
            }

            id = R.id.tvOverview;
            TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
            if (tvOverview == null) {
                break missingId;
            }

            id = R.id.tvSeeAllOverview;
            TextView tvSeeAllOverview = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAllOverview == null) {
                break missingId;
            }

            id = R.id.lytTnc;
            ConstraintLayout lytTnc = ViewBindings.findChildViewById(rootView, id);
            if (lytTnc == null) {
                break missingId;
            }

            // The lookup only returns the WebView that inflation already created; this class loads
            // no page into it.
            id = R.id.wvTnc;
            WebView wvTnc = ViewBindings.findChildViewById(rootView, id);
            if (wvTnc == null) {
                break missingId;
            }

            id = R.id.tvSeeAllTnc;
            TextView tvSeeAllTnc = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAllTnc == null) {
                break missingId;
            }

            id = R.id.lytStoreAcceptance;
            LinearLayout lytStoreAcceptance = ViewBindings.findChildViewById(rootView, id);
            if (lytStoreAcceptance == null) {
                break missingId;
            }

            id = R.id.tvStoreNearSeeAll;
            TextView tvStoreNearSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreNearSeeAll == null) {
                break missingId;
            }

            id = R.id.rvStoreAcceptance;
            RecyclerView rvStoreAcceptance = ViewBindings.findChildViewById(rootView, id);
            if (rvStoreAcceptance == null) {
                break missingId;
            }

            // btRedeem is the last lookup, so reaching the return means all thirty-five searched
            // ids were found.
            id = R.id.btRedeem;
            MaterialButton btRedeem = ViewBindings.findChildViewById(rootView, id);
            if (btRedeem == null) {
                break missingId;
            }

            // rootView is cast twice, once for the private root and once for coordinator, so the
            // layout root must be a CoordinatorLayout. Any other root class throws
            // ClassCastException here.
            return new FragmentVoucherDetailBinding((CoordinatorLayout) rootView, (CoordinatorLayout) rootView, main, toolbar, titleToolbar, btBack, btOptions, shimmerLayout, pbLoading, bLoadingRefresh, lyContainer, content, clLoadingProgress, tvLoading, gContent, body, ivDranotoImage, slStatus, tvDranotoTitle, tvExpiredDate, llDranoToCode, tvDranoToCode, rvCodes, pbCodes, btCodes, tvGuide, tvGuideLink, lytOverview, tvOverview, tvSeeAllOverview, lytTnc, wvTnc, tvSeeAllTnc, lytStoreAcceptance, tvStoreNearSeeAll, rvStoreAcceptance, btRedeem);
        }
        // Only the first absent id reaches this point; getResourceName turns it into a
        // package:id/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, the same exception type every
        // binding in this package uses for that case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
