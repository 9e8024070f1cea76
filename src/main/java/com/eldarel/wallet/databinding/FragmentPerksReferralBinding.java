/*
 * Wraps fragment_perks_referral: a FrameLayout root, twenty child views and one nested binding for
 * the included lytReferralSummary layout, all exposed as final fields. Both inflate overloads end
 * in bind, which resolves the ids in field order. It hands the included view to
 * LayoutReferralSummaryBinding.bind and throws, naming the first id not found. A caller therefore
 * gets either a complete binding or an exception, never a partly filled one.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.databinding.LayoutReferralSummaryBinding;

/**
 * The referral detail screen: perk image, name, expiry, counts, share link and channels, the SMS section, and a header over the scroll view.
 */
public final class FragmentPerksReferralBinding implements ViewBinding {
    /**
     * Narrowed to FrameLayout by getRoot; bind casts the incoming root to this type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView ivReferral;

    @NonNull
    public final TextView tvReferralName;

    @NonNull
    public final TextView tvExpiredDate;

    /**
     * Holds another binding rather than a view; it is built from the view found under
     * R.id.lytReferralSummary.
     */
    @NonNull
    public final LayoutReferralSummaryBinding lytReferralSummary;

    @NonNull
    public final TextView btnDescription;

    @NonNull
    public final LinearLayout llReferralLink;

    @NonNull
    public final TextView tvReferralCode;

    @NonNull
    public final ImageView btnCopyCode;

    @NonNull
    public final ImageView btnWhatsapp;

    @NonNull
    public final ImageView btnFacebook;

    @NonNull
    public final ImageView btnLine;

    @NonNull
    public final ImageView btnMore;

    /**
     * Declared as plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View dashedSMS;

    @NonNull
    public final LinearLayout llReferralSMS;

    @NonNull
    public final TextView btnHistory;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final Button btnHowItWorks;

    /**
     * Only bind calls this, passing twenty views and one nested binding in field order; swapping
     * two arguments of the same type, such as two of the ImageViews, would still compile but point
     * the fields at the wrong views.
     */
    private FragmentPerksReferralBinding(@NonNull final FrameLayout rootView, @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final NestedScrollView scrollView, @NonNull final ImageView ivReferral, @NonNull final TextView tvReferralName, @NonNull final TextView tvExpiredDate, @NonNull final LayoutReferralSummaryBinding lytReferralSummary, @NonNull final TextView btnDescription, @NonNull final LinearLayout llReferralLink, @NonNull final TextView tvReferralCode, @NonNull final ImageView btnCopyCode, @NonNull final ImageView btnWhatsapp, @NonNull final ImageView btnFacebook, @NonNull final ImageView btnLine, @NonNull final ImageView btnMore, @NonNull final View dashedSMS, @NonNull final LinearLayout llReferralSMS, @NonNull final TextView btnHistory, @NonNull final LinearLayout headerLayout, @NonNull final ImageView btnBack, @NonNull final TextView tvMore, @NonNull final Button btnHowItWorks) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.ivReferral = ivReferral;
        this.tvReferralName = tvReferralName;
        this.tvExpiredDate = tvExpiredDate;
        this.lytReferralSummary = lytReferralSummary;
        this.btnDescription = btnDescription;
        this.llReferralLink = llReferralLink;
        this.tvReferralCode = tvReferralCode;
        this.btnCopyCode = btnCopyCode;
        this.btnWhatsapp = btnWhatsapp;
        this.btnFacebook = btnFacebook;
        this.btnLine = btnLine;
        this.btnMore = btnMore;
        this.dashedSMS = dashedSMS;
        this.llReferralSMS = llReferralSMS;
        this.btnHistory = btnHistory;
        this.headerLayout = headerLayout;
        this.btnBack = btnBack;
        this.tvMore = tvMore;
        this.btnHowItWorks = btnHowItWorks;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPerksReferralBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent; the root gets no parent layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPerksReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so this returns the FrameLayout root itself; passing true would
        // hand bind the parent instead of the inflated layout.
        View root = inflater.inflate(R.layout.fragment_perks_referral, parent, false);
        // A non-null parent is needed whenever attachToParent is true, since it is used without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPerksReferralBinding bind(@NonNull View rootView) {
        // Set before every lookup, including the one for the included layout, so the throw below
        // can name whichever id failed.
        int id;
        missingId: {
            id = R.id.swipeRefresh;
            // Looks among the root's descendants; the result is cast to the declared type on
            // assignment, so a view of another class fails here with ClassCastException.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.ivReferral;
            ImageView ivReferral = ViewBindings.findChildViewById(rootView, id);
            if (ivReferral == null) {
                break missingId;
            }

            id = R.id.tvReferralName;
            TextView tvReferralName = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralName == null) {
                break missingId;
            }

            id = R.id.tvExpiredDate;
            TextView tvExpiredDate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredDate == null) {
                break missingId;
            }

            id = R.id.lytReferralSummary;
            // Fetched as a plain View first, so its presence can be checked before it is turned
            // into a binding.
            View lytReferralSummaryView = ViewBindings.findChildViewById(rootView, id);
            if (lytReferralSummaryView == null) {
                break missingId;
            }
            // Only reached with a non-null view, so the nested bind never receives null; its
            // result is stored as a binding, not as a View.
            LayoutReferralSummaryBinding lytReferralSummary = LayoutReferralSummaryBinding.bind(lytReferralSummaryView);

            id = R.id.btnDescription;
            TextView btnDescription = ViewBindings.findChildViewById(rootView, id);
            if (btnDescription == null) {
                break missingId;
            }

            id = R.id.llReferralLink;
            LinearLayout llReferralLink = ViewBindings.findChildViewById(rootView, id);
            if (llReferralLink == null) {
                break missingId;
            }

            id = R.id.tvReferralCode;
            TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralCode == null) {
                break missingId;
            }

            id = R.id.btnCopyCode;
            ImageView btnCopyCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCode == null) {
                break missingId;
            }

            id = R.id.btnWhatsapp;
            ImageView btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }

            id = R.id.btnFacebook;
            ImageView btnFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnFacebook == null) {
                break missingId;
            }

            id = R.id.btnLine;
            ImageView btnLine = ViewBindings.findChildViewById(rootView, id);
            if (btnLine == null) {
                break missingId;
            }

            id = R.id.btnMore;
            ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.dashedSMS;
            View dashedSMS = ViewBindings.findChildViewById(rootView, id);
            if (dashedSMS == null) {
                break missingId;
            }

            id = R.id.llReferralSMS;
            LinearLayout llReferralSMS = ViewBindings.findChildViewById(rootView, id);
            if (llReferralSMS == null) {
                break missingId;
            }

            id = R.id.btnHistory;
            TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnHistory == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // The last of the twenty-one lookups; reaching the return below means every one of
            // them succeeded.
            id = R.id.btnHowItWorks;
            Button btnHowItWorks = ViewBindings.findChildViewById(rootView, id);
            if (btnHowItWorks == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentPerksReferralBinding((FrameLayout) rootView, swipeRefresh, scrollView, ivReferral, tvReferralName, tvExpiredDate, lytReferralSummary, btnDescription, llReferralLink, tvReferralCode, btnCopyCode, btnWhatsapp, btnFacebook, btnLine, btnMore, dashedSMS, llReferralSMS, btnHistory, headerLayout, btnBack, tvMore, btnHowItWorks);
        }
        // For example, a layout with every id except btnHistory passes the first sixteen lookups,
        // breaks with id set to R.id.btnHistory, and produces a message ending in id/btnHistory.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported; ids after it are not checked in that run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
