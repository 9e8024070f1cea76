/*
 * Provides typed access to the views of edit_text_phone. inflate creates the tree and calls bind,
 * which looks up the country code holder, the code text, the phone field, the contacts image and
 * the submit button in that order. On success it builds an instance whose final fields point at
 * those views and whose getRoot returns the LinearLayout root. The first view not found ends bind
 * with a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * The referral-by-SMS phone form: country code picker, phone field, contacts button and submit button.
 */
public final class EditTextPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a LinearLayout, not a Button, so callers can attach click handling to it but cannot
     * use Button-specific methods.
     */
    @NonNull
    public final LinearLayout btnCountryCode;

    @NonNull
    public final TextView tvCountryCode;

    @NonNull
    public final EditText etPhoneNumber;

    /**
     * An ImageView despite the btn prefix; the lookup accepts only an ImageView or a subclass
     * under this id.
     */
    @NonNull
    public final ImageView btnContacts;

    @NonNull
    public final Button btnSubmit;

    /**
     * The constructor is private, so bind is the only way to obtain an instance and every field is
     * set from a successful lookup.
     */
    private EditTextPhoneBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout btnCountryCode, @NonNull final TextView tvCountryCode, @NonNull final EditText etPhoneNumber, @NonNull final ImageView btnContacts, @NonNull final Button btnSubmit) {
        this.rootView = rootView;
        this.btnCountryCode = btnCountryCode;
        this.tvCountryCode = tvCountryCode;
        this.etPhoneNumber = etPhoneNumber;
        this.btnContacts = btnContacts;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent requires a non-null parent, since the root is added with parent.addView after
     * inflation.
     */
    @NonNull
    public static EditTextPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_text_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTextPhoneBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw. id then holds the id
        // of the first view not found in lookup order; for example, if etPhoneNumber and btnSubmit
        // are both absent, only etPhoneNumber is named.
        missingId: {
            id = R.id.btnCountryCode;
            LinearLayout btnCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (btnCountryCode == null) {
                break missingId;
            }

            id = R.id.tvCountryCode;
            TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryCode == null) {
                break missingId;
            }

            id = R.id.etPhoneNumber;
            // If a view with this id exists but is not an EditText, assigning the generic result
            // throws ClassCastException instead of taking the break.
            EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.btnContacts;
            ImageView btnContacts = ViewBindings.findChildViewById(rootView, id);
            if (btnContacts == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // The root is cast to LinearLayout unchecked, so bind throws ClassCastException for a
            // layout whose root is another type.
            return new EditTextPhoneBinding((LinearLayout) rootView, btnCountryCode, tvCountryCode, etPhoneNumber, btnContacts, btnSubmit);
        }
        // getResourceName yields the view's resource name, which becomes the suffix of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
