/*
 * Holds typed references to the views of the bottom_sheet_point_exchange_description layout, whose
 * root is a LinearLayout. The six children are a close icon, a top ConstraintLayout, a progress
 * bar, a title TextView, a plain View and a WebView. inflate inflates the layout, optionally adds
 * it to a parent, and passes the root to bind. bind finds the six children by id in order and
 * returns a binding only when all are present; otherwise it throws a NullPointerException with the
 * first missing id's name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;

public final class BottomSheetPointExchangeDescriptionBinding implements ViewBinding {
    public final AppCompatImageView closeIcon;
    public final ConstraintLayout topLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final View capsuleView;
    public final WebView webView;

    /**
     * Only reached from bind after all six lookups succeeded, so every field is non-null.
     */
    private BottomSheetPointExchangeDescriptionBinding(LinearLayout rootView, AppCompatImageView closeIcon, ConstraintLayout topLayout, ProgressBar progressBar, TextView titleText, View capsuleView, WebView webView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.topLayout = topLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.capsuleView = capsuleView;
        this.webView = webView;
    }

    /**
     * Returns the root typed as LinearLayout, matching the cast made in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private final LinearLayout rootView;

    public static BottomSheetPointExchangeDescriptionBinding bind(View view) {
        int viewId = R.id.ivClose;
        AppCompatImageView closeIcon = ViewBindings.findChildViewById(view, R.id.ivClose);
        if (closeIcon != null) {
            viewId = R.id.lytTop;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(view, R.id.lytTop);
            if (topLayout != null) {
                viewId = R.id.progressBar;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                if (progressBar != null) {
                    // The title id is taken from a dependency's R class rather than this module's
                    // R. The lookup matches only if the title view in the layout carries that same
                    // id, and the error message then shows that resource's name.
                    viewId = com.stripe.android.payments.R.id.title;
                    TextView titleText = ViewBindings.findChildViewById(view, com.stripe.android.payments.R.id.title);
                    if (titleText != null) {
                        viewId = R.id.vCapsule;
                        View capsuleView = ViewBindings.findChildViewById(view, R.id.vCapsule);
                        if (capsuleView != null) {
                            viewId = R.id.webView;
                            WebView webView = ViewBindings.findChildViewById(view, R.id.webView);
                            if (webView != null) {
                                // The root cast to LinearLayout runs only after every child was
                                // found. A different root type throws a ClassCastException here.
                                return new BottomSheetPointExchangeDescriptionBinding((LinearLayout) view, closeIcon, topLayout, progressBar, titleText, capsuleView, webView);
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the id whose lookup returned null. For example, if lytTop is missing,
        // the message ends with the full resource name of lytTop.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static BottomSheetPointExchangeDescriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which is the view bind
        // expects.
        View view = inflater.inflate(R.layout.bottom_sheet_point_exchange_description, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
