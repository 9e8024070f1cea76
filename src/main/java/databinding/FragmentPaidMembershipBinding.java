/*
 * Wraps a fragment_paid_membership layout whose root is a CardView, and holds its tvCardName and
 * tvExpiresOn text views in final fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the two views by id and builds the binding through the private
 * constructor, and it can also be called on a root inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of fragment_paid_membership.xml: only the views its callers use.
 */
public final class FragmentPaidMembershipBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvCardName;

    @NonNull
    public final TextView tvExpiresOn;

    private FragmentPaidMembershipBinding(@NonNull CardView rootView, @NonNull TextView tvCardName, @NonNull TextView tvExpiresOn) {
        this.rootView = rootView;
        this.tvCardName = tvCardName;
        this.tvExpiresOn = tvExpiresOn;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaidMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaidMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only lends its layout parameters. The adding
        // happens below, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_paid_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaidMembershipBinding bind(@NonNull View rootView) {
        int id;
        // If tvCardName is found but tvExpiresOn is not, the break leaves id set to
        // R.id.tvExpiresOn, and that id names the view in the exception.
        missingId: {
            id = R.id.tvCardName;
            TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
            if (tvCardName == null) {
                break missingId;
            }

            id = R.id.tvExpiresOn;
            TextView tvExpiresOn = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiresOn == null) {
                break missingId;
            }

            return new FragmentPaidMembershipBinding((CardView) rootView, tvCardName, tvExpiresOn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
