/*
 * Turns an inflated layout_referral tree into a holder of three typed child views. The inflate
 * overloads build the tree and call bind, which resolves the ids in constructor order and stops at
 * the first miss. The constructor is private and is called only from bind, so a holder always has
 * all three views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * The card-detail referral banner: an image and a message inside a card; both open the referral.
 */
public final class LayoutReferralBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView containerCard;

    @NonNull
    public final ImageView imgBanner;

    @NonNull
    public final TextView tvMessage;

    private LayoutReferralBinding(@NonNull final LinearLayout rootView, @NonNull final CardView containerCard, @NonNull final ImageView imgBanner, @NonNull final TextView tvMessage) {
        this.rootView = rootView;
        this.containerCard = containerCard;
        this.imgBanner = imgBanner;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReferralBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container, and the caller is left
        // to attach getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutReferralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is only used here for the root's layout params. Attaching happens in the
        // addView call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutReferralBinding bind(@NonNull View rootView) {
        // Keeps the last id tried, so after a break it is the first view that was not found.
        int id;
        missingId: {
            id = R.id.containerCard;
            CardView containerCard = ViewBindings.findChildViewById(rootView, id);
            if (containerCard == null) {
                break missingId;
            }

            id = R.id.imgBanner;
            ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgBanner == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children exist; another root
            // type throws ClassCastException here.
            return new LayoutReferralBinding((LinearLayout) rootView, containerCard, imgBanner, tvMessage);
        }
        // Example: if imgBanner is missing, the lookup for tvMessage is skipped and the message
        // ends in id/imgBanner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
