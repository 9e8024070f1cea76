/*
 * Binds the e_voucher_status layout: a status bar view next to a texts container holding title,
 * subtitle and location lines. inflate builds the tree and calls bind, which looks up the five
 * views in order and returns a binding only when all are present. Otherwise it throws with the
 * first missing id's name. The private constructor is the only place the final fields get set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * Holds the views of layout e_voucher_status that its callers use. bind throws when
 * a view is missing.
 */
public final class EVoucherStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so callers get only View methods on it unless they cast.
     */
    @NonNull
    public final View statusBar;

    /**
     * The container of the three text views. Those views are looked up separately, so callers need
     * not search inside it.
     */
    @NonNull
    public final LinearLayout texts;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView locationText;

    private EVoucherStatusBinding(@NonNull LinearLayout rootView, @NonNull View statusBar, @NonNull LinearLayout texts, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView locationText) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.texts = texts;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.locationText = locationText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EVoucherStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EVoucherStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Setting attach to false makes inflate return the layout root itself. The addView below
        // attaches it when asked.
        View root = inflater.inflate(R.layout.e_voucher_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EVoucherStatusBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in the order statusBar, texts, titleText, subtitleText, locationText,
        // and a break leaves id at the first absent one.
        missingId: {
            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.texts;
            LinearLayout texts = ViewBindings.findChildViewById(rootView, id);
            if (texts == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.locationText;
            TextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            return new EVoucherStatusBinding((LinearLayout) rootView, statusBar, texts, titleText, subtitleText, locationText);
        }
        // Runs only on a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
