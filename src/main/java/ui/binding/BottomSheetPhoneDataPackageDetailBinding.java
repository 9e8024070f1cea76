/*
 * Holds typed references to the views of the bottom_sheet_phone_data_package_detail layout, whose
 * root is a ConstraintLayout. The eleven children are a pay button, a close icon, a progress bar,
 * four text views, three plain View elements and a WebView. The static inflate method inflates the
 * layout, can attach it to a parent, and then hands the root to bind. bind looks up each child by
 * id in a fixed order and builds the binding only when all eleven are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetPhoneDataPackageDetailBinding implements ViewBinding {
    public final MaterialButton payButton;
    public final AppCompatImageView closeIcon;
    public final ProgressBar progressBar;
    public final TextView priceLabel;
    public final TextView priceText;
    public final TextView strippedPriceText;
    public final TextView titleText;
    /**
     * capsuleView, lineView and secondLineView are declared as plain View, so the layout may place
     * any view class under their ids without breaking bind.
     */
    public final View capsuleView;
    public final View lineView;
    public final View secondLineView;
    /**
     * This class loads nothing into the WebView; it only exposes the found instance.
     */
    public final WebView descriptionWebView;

    /**
     * Only bind calls this, and only after every lookup returned non-null, so none of the eleven
     * fields is ever null.
     */
    private BottomSheetPhoneDataPackageDetailBinding(ConstraintLayout rootView, MaterialButton payButton, AppCompatImageView closeIcon, ProgressBar progressBar, TextView priceLabel, TextView priceText, TextView strippedPriceText, TextView titleText, View capsuleView, View lineView, View secondLineView, WebView descriptionWebView) {
        this.rootView = rootView;
        this.payButton = payButton;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.priceLabel = priceLabel;
        this.priceText = priceText;
        this.strippedPriceText = strippedPriceText;
        this.titleText = titleText;
        this.capsuleView = capsuleView;
        this.lineView = lineView;
        this.secondLineView = secondLineView;
        this.descriptionWebView = descriptionWebView;
    }

    /**
     * Returns the root as a ConstraintLayout, the same type bind cast it to.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private final ConstraintLayout rootView;

    /**
     * Accepts a root produced by inflate or by any other inflation of the same layout. Each lookup
     * sits inside the previous null check, so the search stops at the first missing id.
     */
    public static BottomSheetPhoneDataPackageDetailBinding bind(View view) {
        // viewId always tracks the id of the lookup currently in progress, so the throw below can
        // name whichever view was absent.
        int viewId = R.id.bPay;
        MaterialButton payButton = ViewBindings.findChildViewById(view, R.id.bPay);
        if (payButton != null) {
            viewId = R.id.ivClose;
            AppCompatImageView closeIcon = ViewBindings.findChildViewById(view, R.id.ivClose);
            if (closeIcon != null) {
                viewId = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    viewId = R.id.tvLabelPrice;
                    TextView priceLabel = ViewBindings.findChildViewById(view, R.id.tvLabelPrice);
                    if (priceLabel != null) {
                        viewId = R.id.tvPrice;
                        TextView priceText = ViewBindings.findChildViewById(view, R.id.tvPrice);
                        if (priceText != null) {
                            viewId = R.id.tvStrippedPrice;
                            TextView strippedPriceText = ViewBindings.findChildViewById(view, R.id.tvStrippedPrice);
                            if (strippedPriceText != null) {
                                viewId = R.id.tvTitle;
                                TextView titleText = ViewBindings.findChildViewById(view, R.id.tvTitle);
                                if (titleText != null) {
                                    viewId = R.id.vCapsule;
                                    View capsuleView = ViewBindings.findChildViewById(view, R.id.vCapsule);
                                    if (capsuleView != null) {
                                        viewId = R.id.vLine;
                                        View lineView = ViewBindings.findChildViewById(view, R.id.vLine);
                                        if (lineView != null) {
                                            viewId = R.id.vLine1;
                                            View secondLineView = ViewBindings.findChildViewById(view, R.id.vLine1);
                                            if (secondLineView != null) {
                                                viewId = R.id.wvDescription;
                                                // The WebView is looked up last. If it is the only
                                                // view missing, all ten earlier lookups have already
                                                // run and viewId names wvDescription in the error.
                                                WebView descriptionWebView = ViewBindings.findChildViewById(view, R.id.wvDescription);
                                                if (descriptionWebView != null) {
                                                    // The cast to ConstraintLayout is the last check. A
                                                    // layout with a different root type passes all
                                                    // lookups and then fails here with a
                                                    // ClassCastException.
                                                    return new BottomSheetPhoneDataPackageDetailBinding((ConstraintLayout) view, payButton, closeIcon, progressBar, priceLabel, priceText, strippedPriceText, titleText, capsuleView, lineView, secondLineView, descriptionWebView);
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
        // getResourceName yields the full package:type/entry form of the failing id, which is what
        // the message reports.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * When attachToParent is true, parent must not be null, because parent.addView is called on it
     * directly. When it is false, parent only matters during inflation.
     */
    public static BottomSheetPhoneDataPackageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated layout root as the return value rather than the parent.
        // bind needs this, because it casts the view and searches its children. A non-null parent
        // still supplies the layout parameters.
        View view = inflater.inflate(R.layout.bottom_sheet_phone_data_package_detail, parent, false);
        if (attachToParent) {
            // The view is added to the parent by hand, and this happens before bind runs, so it is
            // already in the parent when the lookups are made.
            parent.addView(view);
        }
        // The binding wraps the newly inflated root whether or not it was attached.
        return bind(view);
    }
}
