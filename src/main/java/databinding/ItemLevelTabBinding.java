/*
 * Inflates item_level_tab and resolves two images and a name text by id into final fields under a
 * ConstraintLayout root. inflate delegates to bind. bind returns an instance only when all three
 * ids are found, and otherwise throws with the first missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of item_level_tab.xml: only the views its callers use.
 */
public final class ItemLevelTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Typed as ImageView, so the badge is set as an image, unlike the TextView badge of
     * ItemCardButtonBinding.
     */
    @NonNull
    public final ImageView ivBadge;

    @NonNull
    public final TextView tvName;

    private ItemLevelTabBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivBadge, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivBadge = ivBadge;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLevelTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root has no parent-derived layout params until a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLevelTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only informs the root's layout params here; addView attaches the root when asked,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_level_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLevelTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Checked in field order: ivIcon, then ivBadge, then tvName. The exception names the
            // first one absent.
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivBadge;
            ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
            if (ivBadge == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the layout's root is not a
            // ConstraintLayout.
            return new ItemLevelTabBinding((ConstraintLayout) rootView, ivIcon, ivBadge, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
