/*
 * Gives typed access to the member list dialog's recycler view and its add and close texts over a
 * LinearLayout root. inflate builds point_exchange_select_member and passes it to bind, the only
 * way a binding is made. bind looks up all three ids and passes the results straight to the
 * constructor, with no check on any of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/** Binds the point exchange's member list dialog (point_exchange_select_member), as PointExchangeSelectMemberDialog uses it. */
public final class PointExchangeSelectMemberBinding implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so another root type throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView addMemberButton;
    public final TextView closeButton;

    private PointExchangeSelectMemberBinding(LinearLayout rootView, RecyclerView recyclerView, TextView addMemberButton, TextView closeButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.addMemberButton = addMemberButton;
        this.closeButton = closeButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate form here; parent must be non-null when attachToParent is true, since
     * addView is called on it.
     */
    public static PointExchangeSelectMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root rather than parent, which only supplies
        // layout params.
        View root = inflater.inflate(R.layout.point_exchange_select_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PointExchangeSelectMemberBinding bind(View view) {
        // A view absent from the tree leaves its field null here instead of throwing, so callers
        // must allow for null fields.
        return new PointExchangeSelectMemberBinding((LinearLayout) view,
                ViewBindings.findChildViewById(view, R.id.recyclerView),
                ViewBindings.findChildViewById(view, R.id.addMemberButton),
                ViewBindings.findChildViewById(view, R.id.closeButton));
    }
}
