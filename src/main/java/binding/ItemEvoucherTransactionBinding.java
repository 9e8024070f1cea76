/*
 * Gives typed access to a transaction row built from row_item_dranoto_transaction. inflate creates
 * the row, and bind resolves an icon and four text views in the same order as the fields. A
 * binding is returned only when all five are found; the first absent id stops bind with a
 * NullPointerException that names it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of row_item_dranoto_transaction.xml: only the views its callers use.
 */
public final class ItemEvoucherTransactionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way in is bind, which has already null-checked every argument. Four
     * arguments are TextViews, so swapping two would compile but wire the wrong text.
     */
    private ItemEvoucherTransactionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvGroup, @NonNull TextView tvInfo, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvGroup = tvGroup;
        this.tvInfo = tvInfo;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEvoucherTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEvoucherTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching is requested. The parent only supplies layout
        // parameters, and addView does the attach, so bind sees the row's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.row_item_dranoto_transaction, parent, false);
        // When true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEvoucherTransactionBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break out of the block the
        // message can name the missing view.
        int id;
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tvGroup;
            TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvGroup == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not a
            // LinearLayout.
            return new ItemEvoucherTransactionBinding((LinearLayout) rootView, ivIcon, tvGroup, tvInfo, tvStatus, tvTitle);
        }
        // Example: with ivIcon and tvGroup present but tvInfo absent, id is R.id.tvInfo when the
        // block is left. getResourceName turns it into a readable package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
