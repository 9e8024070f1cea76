/*
 * Finds three required children of a ConstraintLayout root, two AppCompatImageViews and a
 * TextView, and holds them in final fields. inflate creates the tree from a layout resource and
 * passes it to bind, which checks the views in order and throws naming the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;

public final class CheckIconButtonBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView checkIcon;

    public final AppCompatImageView icon;

    public final TextView text;

    private CheckIconButtonBinding(ConstraintLayout rootView, AppCompatImageView checkIcon,
            AppCompatImageView icon, TextView text) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.icon = icon;
        this.text = text;
    }

    /**
     * id tracks the view being searched, so the message after the labelled block names the first
     * absent one; for example, R.id.ivIcon if ivCheck was found but ivIcon was not.
     */
    public static CheckIconButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivCheck;
            AppCompatImageView checkIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivCheck);
            if (checkIcon != null) {
                id = R.id.ivIcon;
                AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ivIcon);
                if (icon != null) {
                    id = R.id.textView;
                    TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.textView);
                    if (text != null) {
                        return new CheckIconButtonBinding((ConstraintLayout) rootView,
                             checkIcon, icon, text);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    /**
     * Passing false makes inflate return the new root rather than parent, which bind needs. parent
     * still supplies layout params, and attaching is done by addView when attachToParent is true,
     * in which case parent must not be null.
     */
    public static CheckIconButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_check_icon_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
