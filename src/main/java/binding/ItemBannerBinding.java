/*
 * Gives typed access to the banner row. inflate builds item_banner and passes the root to bind,
 * which finds the two text views. The root is reused as bannerContainer, so only two lookups
 * happen, and the first absent id ends bind with a NullPointerException naming it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of item_banner.xml: only the views its callers use.
 */
public final class ItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both. Changes made through
     * either reference affect one view.
     */
    @NonNull
    public final ConstraintLayout bannerContainer;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvEnd;

    private ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bannerContainer, @NonNull TextView tvStart, @NonNull TextView tvEnd) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.tvStart = tvStart;
        this.tvEnd = tvEnd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only contributes layout parameters. Attaching happens through
        // addView, so bind always receives the row's own root.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBannerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvStart;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tvEnd;
            TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvEnd == null) {
                break missingId;
            }

            // The root is cast twice, once per field. If it is not a ConstraintLayout, the first
            // cast throws ClassCastException.
            return new ItemBannerBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, tvStart, tvEnd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
