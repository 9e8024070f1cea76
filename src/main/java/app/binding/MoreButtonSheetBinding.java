/*
 * Holds three required children of a ConstraintLayout root: a GridView, a TextView and a plain
 * View. inflate builds the tree from its layout resource and hands it to bind, which fails on the
 * first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bakmiandroid.app.R;

public final class MoreButtonSheetBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final GridView gridView;

    public final TextView title;

    /**
     * Kept as a plain View, so bind accepts any view class under this ID without a cast.
     */
    public final View dragView;

    private MoreButtonSheetBinding(ConstraintLayout rootView, GridView gridView, TextView title,
            View dragView) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.title = title;
        this.dragView = dragView;
    }

    /**
     * Lookup order is gridView, tvTitle, viewDrag. If both tvTitle and viewDrag were absent, the
     * message would name only tvTitle, because the search stops at the first null.
     */
    public static MoreButtonSheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.gridView;
            GridView gridView = (GridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.gridView);
            if (gridView != null) {
                id = R.id.tvTitle;
                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                if (title != null) {
                    id = R.id.viewDrag;
                    View dragView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.viewDrag);
                    if (dragView != null) {
                        return new MoreButtonSheetBinding((ConstraintLayout) rootView,
                             gridView, title, dragView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
            .concat(missingId));
    }

    /**
     * Inflating with attachToRoot false returns the inflated root itself, not parent, so bind
     * searches and casts the right view. With attachToParent true the root is then added to
     * parent, which must be non-null.
     */
    public static MoreButtonSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
