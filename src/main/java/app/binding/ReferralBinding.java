/*
 * Binds a FrameLayout root and three required TextViews inside it. bind is the only way to build
 * an instance: it is given an already inflated root and throws naming the first child that is
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bakmiandroid.app.R;

public final class ReferralBinding implements androidx.viewbinding.ViewBinding {
    private final FrameLayout rootView;

    public final TextView ctaButton;

    /**
     * This field is the root itself, not a child, so container and getRoot() return the same
     * object.
     */
    public final FrameLayout container;

    public final TextView referralStatus;

    public final TextView referralTitle;

    private ReferralBinding(FrameLayout rootView, TextView ctaButton, FrameLayout container,
            TextView referralStatus, TextView referralTitle) {
        this.rootView = rootView;
        this.ctaButton = ctaButton;
        this.container = container;
        this.referralStatus = referralStatus;
        this.referralTitle = referralTitle;
    }

    public static ReferralBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btCta;
            TextView ctaButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btCta);
            if (ctaButton != null) {
                // container is taken from rootView by a cast instead of a lookup, because
                // findChildViewById searches below rootView and would not match it. A root that is
                // not a FrameLayout fails here with ClassCastException, after btCta was found.
                FrameLayout container = (FrameLayout) rootView;

                id = R.id.tv_referral_status;
                TextView referralStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_referral_status);
                if (referralStatus != null) {
                    id = R.id.tv_referral_title;
                    TextView referralTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_referral_title);
                    if (referralTitle != null) {
                        return new ReferralBinding((FrameLayout) rootView, ctaButton,
                             container, referralStatus, referralTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
