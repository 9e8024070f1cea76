/*
 * Wraps the inflated fragment_form_open_membership tree in an object with final references to its
 * RecyclerView, the tvTermsAndPrivacy TextView and the submit MaterialButton. Both inflate
 * overloads end in bind, and bind can also be called on a tree built elsewhere. bind resolves all
 * three child views once, so the fields never change for the life of the instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_form_open_membership.xml: only the views its callers use.
 */
public final class FragmentFormOpenMembershipBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which returns it typed as ConstraintLayout
     * rather than the plain View that the ViewBinding interface declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView customerForm;

    @NonNull
    public final TextView tvTermsAndPrivacy;

    @NonNull
    public final MaterialButton btSubmit;

    private FragmentFormOpenMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView customerForm, @NonNull TextView tvTermsAndPrivacy, @NonNull MaterialButton btSubmit) {
        this.rootView = rootView;
        this.customerForm = customerForm;
        this.tvTermsAndPrivacy = tvTermsAndPrivacy;
        this.btSubmit = btSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFormOpenMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFormOpenMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here because LayoutInflater returns the parent, not the inflated
        // view, when it attaches. Passing parent still lets the root element's layout parameters
        // be built for that parent's type. When attachToParent is true, parent.addView below needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_form_open_membership, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFormOpenMembershipBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching. A break therefore leaves the ID of the
        // first missing view for the error message, and views after it are never checked.
        missingId: {
            id = R.id.customerForm;
            RecyclerView customerForm = ViewBindings.findChildViewById(rootView, id);
            if (customerForm == null) {
                break missingId;
            }

            id = R.id.tvTermsAndPrivacy;
            TextView tvTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvTermsAndPrivacy == null) {
                break missingId;
            }

            id = R.id.btSubmit;
            MaterialButton btSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btSubmit == null) {
                break missingId;
            }

            return new FragmentFormOpenMembershipBinding((ConstraintLayout) rootView, customerForm, tvTermsAndPrivacy, btSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
