/*
 * Builds the typed holder for layout fragment_transaction_detail_dranoto: twenty child views plus
 * the LinearLayout root. The children are text, image, button, rating bar and container views.
 * bind resolves them one by one in declaration order and keeps each in a local. It calls the
 * private constructor only after the last one, btnAction, is found. A miss at any step exits the
 * labelled block and throws with the resource name of that step's ID. The two inflate overloads
 * differ only in whether a parent is given for layout params and attachment.
 */
package com.eldarel.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the e-voucher transaction detail layout. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class FragmentTransactionDetailDranotoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imgStatus;

    /**
     * The TextViews from here to tvTrxDate are bound independently. Nothing in this class sets
     * their text.
     */
    @NonNull
    public final TextView tvTrxType;

    @NonNull
    public final TextView tvTrxNoLabel;

    @NonNull
    public final TextView tvTrxNo;

    @NonNull
    public final TextView tvTrxDate;

    /**
     * bind finds tvBrandName and tvBrandLocation by ID anywhere under the root. Nothing here
     * checks that they sit inside this container.
     */
    @NonNull
    public final LinearLayout viewBrandLocation;

    @NonNull
    public final TextView tvBrandName;

    @NonNull
    public final TextView tvBrandLocation;

    @NonNull
    public final LinearLayout groupContact;

    /**
     * bind stores btnDial and btnOpenBrand as plain references. It sets no click listeners on
     * them.
     */
    @NonNull
    public final Button btnDial;

    @NonNull
    public final Button btnOpenBrand;

    @NonNull
    public final LinearLayout viewRating;

    @NonNull
    public final TextView tvRatingTitle;

    @NonNull
    public final TextView tvRatingDesc;

    /**
     * bind reads no rating from this bar and sets no listener on it.
     */
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final Button btnRate;

    /**
     * llVoucherInfo, llDetails and lytBottom are all required by bind. A layout version that drops
     * any one of them makes bind throw on devices that load that version.
     */
    @NonNull
    public final LinearLayout llVoucherInfo;

    @NonNull
    public final LinearLayout llDetails;

    @NonNull
    public final LinearLayout lytBottom;

    @NonNull
    public final Button btnAction;

    /**
     * Private and reached only from bind. Many parameters share a type (TextView, LinearLayout,
     * Button). Swapping two of the same type compiles but binds views to the wrong fields.
     */
    private FragmentTransactionDetailDranotoBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView imgStatus, @NonNull final TextView tvTrxType, @NonNull final TextView tvTrxNoLabel, @NonNull final TextView tvTrxNo, @NonNull final TextView tvTrxDate, @NonNull final LinearLayout viewBrandLocation, @NonNull final TextView tvBrandName, @NonNull final TextView tvBrandLocation, @NonNull final LinearLayout groupContact, @NonNull final Button btnDial, @NonNull final Button btnOpenBrand, @NonNull final LinearLayout viewRating, @NonNull final TextView tvRatingTitle, @NonNull final TextView tvRatingDesc, @NonNull final RatingBar ratingBar, @NonNull final Button btnRate, @NonNull final LinearLayout llVoucherInfo, @NonNull final LinearLayout llDetails, @NonNull final LinearLayout lytBottom, @NonNull final Button btnAction) {
        this.rootView = rootView;
        this.imgStatus = imgStatus;
        this.tvTrxType = tvTrxType;
        this.tvTrxNoLabel = tvTrxNoLabel;
        this.tvTrxNo = tvTrxNo;
        this.tvTrxDate = tvTrxDate;
        this.viewBrandLocation = viewBrandLocation;
        this.tvBrandName = tvBrandName;
        this.tvBrandLocation = tvBrandLocation;
        this.groupContact = groupContact;
        this.btnDial = btnDial;
        this.btnOpenBrand = btnOpenBrand;
        this.viewRating = viewRating;
        this.tvRatingTitle = tvRatingTitle;
        this.tvRatingDesc = tvRatingDesc;
        this.ratingBar = ratingBar;
        this.btnRate = btnRate;
        this.llVoucherInfo = llVoucherInfo;
        this.llDetails = llDetails;
        this.lytBottom = lytBottom;
        this.btnAction = btnAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionDetailDranotoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false). The root is returned unattached and without
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransactionDetailDranotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false regardless of the flag, so parent only shapes layout
        // params. The flag is honoured by the manual addView below, which throws a
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_transaction_detail_dranoto, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransactionDetailDranotoBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup and never reset, so after a break it identifies the
        // first view that could not be found.
        missingId: {
            id = R.id.imgStatus;
            // findChildViewById searches the tree under rootView but not rootView itself. With a
            // repeated ID, it returns the first match in child order.
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            id = R.id.tvTrxType;
            TextView tvTrxType = ViewBindings.findChildViewById(rootView, id);
            if (tvTrxType == null) {
                break missingId;
            }

            id = R.id.tvTrxNoLabel;
            TextView tvTrxNoLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTrxNoLabel == null) {
                break missingId;
            }

            id = R.id.tvTrxNo;
            TextView tvTrxNo = ViewBindings.findChildViewById(rootView, id);
            if (tvTrxNo == null) {
                break missingId;
            }

            id = R.id.tvTrxDate;
            TextView tvTrxDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTrxDate == null) {
                break missingId;
            }

            id = R.id.viewBrandLocation;
            LinearLayout viewBrandLocation = ViewBindings.findChildViewById(rootView, id);
            if (viewBrandLocation == null) {
                break missingId;
            }

            id = R.id.tvBrandName;
            TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandName == null) {
                break missingId;
            }

            id = R.id.tvBrandLocation;
            TextView tvBrandLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvBrandLocation == null) {
                break missingId;
            }

            id = R.id.groupContact;
            LinearLayout groupContact = ViewBindings.findChildViewById(rootView, id);
            if (groupContact == null) {
                break missingId;
            }

            id = R.id.btnDial;
            Button btnDial = ViewBindings.findChildViewById(rootView, id);
            if (btnDial == null) {
                break missingId;
            }

            id = R.id.btnOpenBrand;
            Button btnOpenBrand = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenBrand == null) {
                break missingId;
            }

            // viewRating, its text views and ratingBar are looked up separately from the root.
            // Moving one of them out of this container in the layout would not affect bind.
            id = R.id.viewRating;
            LinearLayout viewRating = ViewBindings.findChildViewById(rootView, id);
            if (viewRating == null) {
                break missingId;
            }

            id = R.id.tvRatingTitle;
            TextView tvRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingTitle == null) {
                break missingId;
            }

            id = R.id.tvRatingDesc;
            TextView tvRatingDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRatingDesc == null) {
                break missingId;
            }

            // A view that is not a RatingBar under this ID throws ClassCastException at this
            // assignment instead of the missing-view error.
            id = R.id.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.btnRate;
            Button btnRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }

            id = R.id.llVoucherInfo;
            LinearLayout llVoucherInfo = ViewBindings.findChildViewById(rootView, id);
            if (llVoucherInfo == null) {
                break missingId;
            }

            id = R.id.llDetails;
            LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
            if (llDetails == null) {
                break missingId;
            }

            id = R.id.lytBottom;
            LinearLayout lytBottom = ViewBindings.findChildViewById(rootView, id);
            if (lytBottom == null) {
                break missingId;
            }

            id = R.id.btnAction;
            Button btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentTransactionDetailDranotoBinding((LinearLayout) rootView, imgStatus, tvTrxType, tvTrxNoLabel, tvTrxNo, tvTrxDate, viewBrandLocation, tvBrandName, tvBrandLocation, groupContact, btnDial, btnOpenBrand, viewRating, tvRatingTitle, tvRatingDesc, ratingBar, btnRate, llVoucherInfo, llDetails, lytBottom, btnAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if only btnRate is missing, fifteen lookups succeed and this message names
        // R.id.btnRate. The views already found are discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
