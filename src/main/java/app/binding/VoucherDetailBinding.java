/*
 * Inflates or wraps voucher_detail and exposes its LinearLayout root, a brand ImageView, a title
 * TextView and a RecyclerView. bind searches imageBrand, textTitle and recyclerItems in that
 * order. It throws NullPointerException naming the first one missing, so the private constructor
 * only ever receives found views. VoucherInfoBinding uses the same three ids, plus textQuantity
 * between the title and the list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of a used e-voucher's detail block (brand, title, codes). Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class VoucherDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageBrand;

    @NonNull
    public final TextView textTitle;

    /**
     * Only the RecyclerView reference is handed out. Nothing here sets its adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerItems;

    private VoucherDetailBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView imageBrand, @NonNull final TextView textTitle, @NonNull final RecyclerView recyclerItems) {
        this.rootView = rootView;
        this.imageBrand = imageBrand;
        this.textTitle = textTitle;
        this.recyclerItems = recyclerItems;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoucherDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, the inflater uses parent only for layout params. The explicit
        // addView does the attaching, and a null parent there throws.
        View root = inflater.inflate(R.layout.voucher_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherDetailBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that a break leaves it on the missing view. For example,
        // a layout with imageBrand but no textTitle fails naming textTitle and never reaches
        // recyclerItems.
        missingId: {
            id = R.id.imageBrand;
            ImageView imageBrand = ViewBindings.findChildViewById(rootView, id);
            if (imageBrand == null) {
                break missingId;
            }

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.recyclerItems;
            RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
            if (recyclerItems == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout with another root type throws
            // ClassCastException here.
            return new VoucherDetailBinding((LinearLayout) rootView, imageBrand, textTitle, recyclerItems);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
