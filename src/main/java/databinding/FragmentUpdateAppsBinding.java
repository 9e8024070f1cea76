/*
 * Inflates the fragment_update_apps layout and resolves its title text, body text and button by id
 * into final fields. Both inflate overloads end in bind. bind can also wrap a tree inflated
 * elsewhere, provided its root is a LinearLayout that contains all three ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the force-update dialog layout. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class FragmentUpdateAppsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final Button buttonUpdate;

    private FragmentUpdateAppsBinding(@NonNull final LinearLayout rootView, @NonNull final TextView textTitle, @NonNull final TextView textContent, @NonNull final Button buttonUpdate) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.buttonUpdate = buttonUpdate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateAppsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdateAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params here; the addView below attaches the
        // root, and only when the caller asks for it.
        View root = inflater.inflate(R.layout.fragment_update_apps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdateAppsBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: the first lookup that returns null breaks out to the error path, so later
        // ids are not searched. Reaching the return means all three views were found.
        missingId: {
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.textContent;
            TextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.buttonUpdate;
            Button buttonUpdate = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdate == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even though
            // all three children were found.
            return new FragmentUpdateAppsBinding((LinearLayout) rootView, textTitle, textContent, buttonUpdate);
        }
        // Throwing here makes a layout that lacks a required view fail at bind, with the missing
        // id's resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
