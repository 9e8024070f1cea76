/*
 * Holds typed references to a card item layout rooted at a LinearLayout, with an image, a
 * MaterialCardView and two text views. bind looks up the four children in order and returns a
 * binding only when all exist; otherwise it throws a NullPointerException naming the first id not
 * found. There is no inflate method, so the caller supplies an already inflated root.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.card.MaterialCardView;
import com.eldarel.wallet.common.widget.SquareImageView;

public final class ItemCardBinding implements ViewBinding {
    public final SquareImageView image;
    public final MaterialCardView contentCard;
    public final TextView descriptionText;
    public final TextView titleText;

    /**
     * Called only from bind once all four lookups succeeded, so no field is null.
     */
    private ItemCardBinding(LinearLayout rootView, SquareImageView image, MaterialCardView contentCard, TextView descriptionText, TextView titleText) {
        this.rootView = rootView;
        this.image = image;
        this.contentCard = contentCard;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private final LinearLayout rootView;

    /**
     * viewId is set before each lookup so that a failure reports the id just tried.
     */
    public static ItemCardBinding bind(View view) {
        int viewId = R.id.ivImage;
        SquareImageView image = ViewBindings.findChildViewById(view, R.id.ivImage);
        if (image != null) {
            viewId = R.id.mcvContent;
            MaterialCardView contentCard = ViewBindings.findChildViewById(view, R.id.mcvContent);
            if (contentCard != null) {
                viewId = R.id.tvDescription;
                TextView descriptionText = ViewBindings.findChildViewById(view, R.id.tvDescription);
                if (descriptionText != null) {
                    viewId = R.id.tvTitle;
                    TextView titleText = ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (titleText != null) {
                        // The LinearLayout cast is checked last. A root of another type passes the
                        // child lookups and then throws a ClassCastException.
                        return new ItemCardBinding((LinearLayout) view, image, contentCard, descriptionText, titleText);
                    }
                }
            }
        }
        // For example, if ivImage and tvTitle are both missing, ivImage is looked up first, so
        // only its resource name appears in the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
