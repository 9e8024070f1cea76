/*
 * Binds five required children of a ConstraintLayout root: an AppBarLayout, a Button, a
 * TextInputEditText, a ContentLoadingProgressBar and a RecyclerView. The caller inflates the root
 * and passes it to bind, which returns a binding only when all five are found, searched in that
 * order.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class PaymentSearchBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final AppBarLayout appBarLayout;

    public final Button cancelButton;

    public final TextInputEditText keywordInput;

    /**
     * ContentLoadingProgressBar is from androidx.core; the binding stores it as found and does not
     * change its visibility.
     */
    public final ContentLoadingProgressBar progressBar;

    public final RecyclerView paymentList;

    private PaymentSearchBinding(ConstraintLayout rootView, AppBarLayout appBarLayout,
            Button cancelButton, TextInputEditText keywordInput, ContentLoadingProgressBar progressBar,
            RecyclerView paymentList) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.cancelButton = cancelButton;
        this.keywordInput = keywordInput;
        this.progressBar = progressBar;
        this.paymentList = paymentList;
    }

    /**
     * Because appBarLayout is searched first, a layout that lacks it reports R.id.appBarLayout
     * even if later views are also missing. A view with one of these IDs but another class, such
     * as a plain EditText under edKeyword, raises ClassCastException at the cast instead of the
     * missing-view message.
     */
    public static PaymentSearchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
            if (appBarLayout != null) {
                id = R.id.bCancel;
                Button cancelButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.bCancel);
                if (cancelButton != null) {
                    id = R.id.edKeyword;
                    TextInputEditText keywordInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.edKeyword);
                    if (keywordInput != null) {
                        id = R.id.progressBar;
                        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar);
                        if (progressBar != null) {
                            id = R.id.rvPayment;
                            RecyclerView paymentList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rvPayment);
                            if (paymentList != null) {
                                // The root cast comes last, after every child lookup, so a root of
                                // another class is only detected when all children exist.
                                return new PaymentSearchBinding((ConstraintLayout) rootView,
                                     appBarLayout, cancelButton, keywordInput, progressBar, paymentList);
                            }
                        }
                    }
                }
            }
        }
        // Reached only by leaving the labelled block, that is, when some lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
