/*
 * Gives one member row's selected icon, name, id text, inactive label and remove icon as typed
 * fields over a LinearLayout root. bind is the only way to build one and is applied to a row view
 * created elsewhere. It looks up all five ids and passes the results to the constructor without
 * checking them.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/** Binds one member row (row_item_garuda_member) of the point exchange's member list dialog. */
public final class RowItemGarudaMemberBinding implements ViewBinding {
    /**
     * Cast from the view bind receives; a non-LinearLayout root throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView ivSelected;
    public final TextView tvName;
    public final TextView tvId;
    public final TextView tvInActive;
    public final ImageView btnRemove;

    private RowItemGarudaMemberBinding(LinearLayout rootView, ImageView ivSelected, TextView tvName, TextView tvId, TextView tvInActive, ImageView btnRemove) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvName = tvName;
        this.tvId = tvId;
        this.tvInActive = tvInActive;
        this.btnRemove = btnRemove;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowItemGarudaMemberBinding bind(View view) {
        // An id missing from the row leaves that field null rather than raising an error, so code
        // using a field must allow for null.
        return new RowItemGarudaMemberBinding((LinearLayout) view,
                ViewBindings.findChildViewById(view, R.id.ivSelected),
                ViewBindings.findChildViewById(view, R.id.tvName),
                ViewBindings.findChildViewById(view, R.id.tvId),
                ViewBindings.findChildViewById(view, R.id.tvInActive),
                ViewBindings.findChildViewById(view, R.id.btnRemove));
    }
}
