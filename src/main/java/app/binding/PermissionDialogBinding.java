/*
 * Inflates or wraps the permission_dialog layout and resolves its two Buttons by id into final
 * fields. The class shows no dialog and sets no click handlers; whoever holds btnOpenSettings and
 * btnCancel does that. Both inflate overloads end in bind, which throws if either button is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * A dialog that sends the user to the app settings to grant a denied permission.
 */
public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnOpenSettings;

    @NonNull
    public final Button btnCancel;

    private PermissionDialogBinding(@NonNull final LinearLayout rootView, @NonNull final Button btnOpenSettings, @NonNull final Button btnCancel) {
        this.rootView = rootView;
        this.btnOpenSettings = btnOpenSettings;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; adding is done by hand
        // below, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.permission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionDialogBinding bind(@NonNull View rootView) {
        // id keeps the id last searched, so after a break it names the missing button for the
        // exception.
        int id;
        missingId: {
            // btnOpenSettings is checked first, so with both buttons missing the message names
            // btnOpenSettings.
            id = R.id.btnOpenSettings;
            Button btnOpenSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenSettings == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            // The root is cast to LinearLayout and fails with a ClassCastException if the layout
            // root has another type.
            return new PermissionDialogBinding((LinearLayout) rootView, btnOpenSettings, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
