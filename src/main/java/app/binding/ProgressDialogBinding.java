/*
 * Holds the two required children, a ProgressBar and a TextView, of a ConstraintLayout root.
 * inflate creates the tree from its layout resource and passes the unattached root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;

public final class ProgressDialogBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final TextView message;

    private ProgressDialogBinding(ConstraintLayout rootView, ProgressBar progressBar,
            TextView message) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.message = message;
    }

    /**
     * The field progressBar is filled from the ID progressBar2. The two names are independent, and
     * only the ID has to match the layout; tvMessage is searched second.
     */
    public static ProgressDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progressBar2;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.progressBar2);
            if (progressBar != null) {
                id = R.id.tvMessage;
                TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvMessage);
                if (message != null) {
                    return new ProgressDialogBinding((ConstraintLayout) rootView,
                             progressBar, message);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    /**
     * Passing false makes inflate return the inflated root rather than parent, which bind needs.
     * Attachment is then done by addView, so a null parent works only when attachToParent is
     * false.
     */
    public static ProgressDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
