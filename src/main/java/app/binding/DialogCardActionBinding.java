/*
 * Provides typed references to the views of dialog_card_action. inflate either leaves the root
 * detached or adds it to a caller-supplied parent, then calls bind. bind finds icon, title,
 * description and confirmButton beneath the root, in that order, and builds the holder through the
 * private constructor. A missing view ends with a NullPointerException carrying that view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the card action dialog layout. Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class DialogCardActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button confirmButton;

    private DialogCardActionBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView icon, @NonNull final TextView title, @NonNull final TextView description, @NonNull final Button confirmButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach, so the returned root has no parent and
     * no layout params from one.
     */
    @NonNull
    public static DialogCardActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCardActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; the root is attached on the next lines,
        // so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_card_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCardActionBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the constructor call; id then holds the id of the
        // view that was not found.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.confirmButton;
            // The binding expects a Button here. A view with this id of another type throws
            // ClassCastException on assignment, not the missing-view exception.
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check, so a different root type makes
            // bind throw ClassCastException.
            return new DialogCardActionBinding((LinearLayout) rootView, icon, title, description, confirmButton);
        }
        // The message is built from the resource name of id, so it reads as the view's name rather
        // than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
