/*
 * Binds six required children of a ConstraintLayout root: a Button, a RecyclerView, a
 * ShimmerLayout from the supercharge shimmer library, two TextViews and an AppCompatTextView. bind
 * looks them up in a fixed order and either returns a binding holding all of them or throws on the
 * first one absent. This class binds only an existing view tree, which the caller supplies already
 * inflated.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class CustomerFormBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final Button submitButton;

    public final RecyclerView customerForm;

    /**
     * ShimmerLayout comes from io.supercharge.shimmerlayout; the binding only stores the reference
     * and does not start or stop any animation.
     */
    public final ShimmerLayout shimmerPolicy;

    public final TextView registerSubLabel;

    public final TextView registerTitle;

    /**
     * Typed as AppCompatTextView, unlike the two plain TextView fields, so the cast in bind
     * requires that class or a subclass for this ID.
     */
    public final AppCompatTextView termsAndPrivacy;

    private CustomerFormBinding(ConstraintLayout rootView, Button submitButton,
            RecyclerView customerForm, ShimmerLayout shimmerPolicy, TextView registerSubLabel,
            TextView registerTitle, AppCompatTextView termsAndPrivacy) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.customerForm = customerForm;
        this.shimmerPolicy = shimmerPolicy;
        this.registerSubLabel = registerSubLabel;
        this.registerTitle = registerTitle;
        this.termsAndPrivacy = termsAndPrivacy;
    }

    /**
     * Each lookup is followed by a null check nested inside the previous one, and on the first
     * null the nesting unwinds to the end of the labelled block with id still set to that view's
     * ID. Example: a layout without tvRegisterTitle passes the first four checks and fails with a
     * message naming tvRegisterTitle; tvTermsAndPrivacy is then never looked up.
     */
    public static CustomerFormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btSubmit;
            Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btSubmit);
            if (submitButton != null) {
                id = R.id.rvCustomerForm;
                RecyclerView customerForm = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvCustomerForm);
                if (customerForm != null) {
                    id = R.id.shimmerPolicy;
                    ShimmerLayout shimmerPolicy = (ShimmerLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.shimmerPolicy);
                    if (shimmerPolicy != null) {
                        id = R.id.tvRegisterSubLabel;
                        TextView registerSubLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvRegisterSubLabel);
                        if (registerSubLabel != null) {
                            id = R.id.tvRegisterTitle;
                            TextView registerTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvRegisterTitle);
                            if (registerTitle != null) {
                                id = R.id.tvTermsAndPrivacy;
                                AppCompatTextView termsAndPrivacy = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTermsAndPrivacy);
                                if (termsAndPrivacy != null) {
                                    return new CustomerFormBinding((ConstraintLayout) rootView,
                                         submitButton, customerForm, shimmerPolicy, registerSubLabel,
                                         registerTitle, termsAndPrivacy);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:id/name form, which is appended to the fixed
        // message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
