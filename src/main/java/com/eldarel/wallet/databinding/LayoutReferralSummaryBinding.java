/*
 * Collects the referral summary views, a ShimmerLayout and three NumberTextView counters under a
 * LinearLayout root, into one object with final fields. inflate creates the tree from
 * layout_referral_summary and hands its root to bind. bind looks the four children up by id in
 * constructor order and throws naming the first one missing, so a binding is only built with all
 * four present.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.eldarel.wallet.common.widget.NumberTextView;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * The referral counts (pending, registered, purchase) under a shimmer shown while they load.
 */
public final class LayoutReferralSummaryBinding implements ViewBinding {
    /**
     * Exposed by getRoot; set from bind's argument after a cast to LinearLayout, which throws
     * ClassCastException for any other root type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShimmerLayout summaryLoading;

    @NonNull
    public final NumberTextView ntPending;

    @NonNull
    public final NumberTextView ntRegistered;

    @NonNull
    public final NumberTextView ntPurchase;

    private LayoutReferralSummaryBinding(@NonNull final LinearLayout rootView, @NonNull final ShimmerLayout summaryLoading, @NonNull final NumberTextView ntPending, @NonNull final NumberTextView ntRegistered, @NonNull final NumberTextView ntPurchase) {
        this.rootView = rootView;
        this.summaryLoading = summaryLoading;
        this.ntPending = ntPending;
        this.ntRegistered = ntRegistered;
        this.ntPurchase = ntPurchase;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReferralSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReferralSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes the call return this layout's root for bind. Attaching is left
        // to addView, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_referral_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReferralSummaryBinding bind(@NonNull View rootView) {
        // Each step stores the id before its lookup, so after a break id names the missing view:
        // with summaryLoading and ntPending found but ntRegistered absent, it is
        // R.id.ntRegistered.
        int id;
        missingId: {
            id = R.id.summaryLoading;
            ShimmerLayout summaryLoading = ViewBindings.findChildViewById(rootView, id);
            if (summaryLoading == null) {
                break missingId;
            }

            id = R.id.ntPending;
            NumberTextView ntPending = ViewBindings.findChildViewById(rootView, id);
            if (ntPending == null) {
                break missingId;
            }

            id = R.id.ntRegistered;
            NumberTextView ntRegistered = ViewBindings.findChildViewById(rootView, id);
            if (ntRegistered == null) {
                break missingId;
            }

            id = R.id.ntPurchase;
            NumberTextView ntPurchase = ViewBindings.findChildViewById(rootView, id);
            if (ntPurchase == null) {
                break missingId;
            }

            return new LayoutReferralSummaryBinding((LinearLayout) rootView, summaryLoading, ntPending, ntRegistered, ntPurchase);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
