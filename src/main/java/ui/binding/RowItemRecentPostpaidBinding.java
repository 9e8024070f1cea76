/*
 * Holds typed references to the row_item_recent_postpaid layout, whose root is a MaterialCardView
 * holding an image and four text views. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind looks up the five children by id in order and returns
 * a binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.card.MaterialCardView;

public final class RowItemRecentPostpaidBinding implements ViewBinding {
    public final ImageView image;
    public final TextView numberLabel;
    public final TextView productTypeLabel;
    public final TextView numberText;
    public final TextView productTypeText;

    /**
     * Reached only after all five lookups in bind returned non-null, so every field is set.
     */
    private RowItemRecentPostpaidBinding(MaterialCardView rootView, ImageView image, TextView numberLabel, TextView productTypeLabel, TextView numberText, TextView productTypeText) {
        this.rootView = rootView;
        this.image = image;
        this.numberLabel = numberLabel;
        this.productTypeLabel = productTypeLabel;
        this.numberText = numberText;
        this.productTypeText = productTypeText;
    }

    /**
     * Returns the root typed as MaterialCardView, the type bind casts the root to.
     */
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    private final MaterialCardView rootView;

    /**
     * The lookups run in a fixed order and each is nested in the previous null check, so at most
     * one missing id is ever reported.
     */
    public static RowItemRecentPostpaidBinding bind(View view) {
        // The id name does not match the field name image, so renaming it in the layout needs the
        // same change here and on the next line.
        int viewId = R.id.imageView10;
        ImageView image = ViewBindings.findChildViewById(view, R.id.imageView10);
        if (image != null) {
            viewId = R.id.tvLabelNumber;
            TextView numberLabel = ViewBindings.findChildViewById(view, R.id.tvLabelNumber);
            if (numberLabel != null) {
                viewId = R.id.tvLabelProductType;
                TextView productTypeLabel = ViewBindings.findChildViewById(view, R.id.tvLabelProductType);
                if (productTypeLabel != null) {
                    viewId = R.id.tvNumber;
                    TextView numberText = ViewBindings.findChildViewById(view, R.id.tvNumber);
                    if (numberText != null) {
                        viewId = R.id.tvProductType;
                        TextView productTypeText = ViewBindings.findChildViewById(view, R.id.tvProductType);
                        if (productTypeText != null) {
                            // The MaterialCardView cast is checked only after all children were
                            // found. A layout with another root type throws a ClassCastException
                            // here.
                            return new RowItemRecentPostpaidBinding((MaterialCardView) view, image, numberLabel, productTypeLabel, numberText, productTypeText);
                        }
                    }
                }
            }
        }
        // For example, if tvNumber is missing, the image and both label lookups succeeded first,
        // so the message names tvNumber.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it directly.
     */
    public static RowItemRecentPostpaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the row's own root as the returned view, which bind needs for
        // its cast and child searches; a non-null parent still provides layout parameters.
        View view = inflater.inflate(R.layout.row_item_recent_postpaid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
