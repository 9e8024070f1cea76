/*
 * Ties the views of the item_voucher_used layout to typed fields, so callers can reach them
 * without looking them up themselves. The inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order. It either builds the binding from all
 * seven views or throws, naming the first id it could not find. An instance holds only these view
 * references, and none of them change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one used e-voucher code row (name, guide link, code, barcode). Only bind creates instances, so every
 * field below is non-null once an instance exists.
 */
public final class VoucherItemBinding3 implements ViewBinding {
    /**
     * The layout's top view, exposed through getRoot rather than as a public field; bind casts it
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvVoucherName;

    @NonNull
    public final LinearLayout groupGuide;

    @NonNull
    public final TextView tvGuideLink;

    @NonNull
    public final Button btnGuideDetail;

    @NonNull
    public final TextView tvVoucherCodeLabel;

    @NonNull
    public final TextView tvVoucherCode;

    @NonNull
    public final ImageView ivBarcode;

    /**
     * Private, so bind is the only way to get a binding, and bind only calls this after every
     * lookup has succeeded.
     */
    private VoucherItemBinding3(@NonNull final LinearLayout rootView, @NonNull final TextView tvVoucherName, @NonNull final LinearLayout groupGuide, @NonNull final TextView tvGuideLink, @NonNull final Button btnGuideDetail, @NonNull final TextView tvVoucherCodeLabel, @NonNull final TextView tvVoucherCode, @NonNull final ImageView ivBarcode) {
        this.rootView = rootView;
        this.tvVoucherName = tvVoucherName;
        this.groupGuide = groupGuide;
        this.tvGuideLink = tvGuideLink;
        this.btnGuideDetail = btnGuideDetail;
        this.tvVoucherCodeLabel = tvVoucherCodeLabel;
        this.tvVoucherCode = tvVoucherCode;
        this.ivBarcode = ivBarcode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root view gets no layout params from a parent and is not
     * attached anywhere; the caller adds it to a container.
     */
    @NonNull
    public static VoucherItemBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VoucherItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching happens
        // separately below, so bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_voucher_used, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches rootView's descendants by id. The labeled block lets any failed lookup
     * jump straight to the error while id still holds the failed id. For example, a layout without
     * ivBarcode passes the first six lookups and then throws naming ivBarcode.
     */
    @NonNull
    public static VoucherItemBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvVoucherName;
            TextView tvVoucherName = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherName == null) {
                break missingId;
            }

            id = R.id.groupGuide;
            LinearLayout groupGuide = ViewBindings.findChildViewById(rootView, id);
            if (groupGuide == null) {
                break missingId;
            }

            id = R.id.tvGuideLink;
            TextView tvGuideLink = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideLink == null) {
                break missingId;
            }

            id = R.id.btnGuideDetail;
            Button btnGuideDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnGuideDetail == null) {
                break missingId;
            }

            id = R.id.tvVoucherCodeLabel;
            TextView tvVoucherCodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherCodeLabel == null) {
                break missingId;
            }

            id = R.id.tvVoucherCode;
            TextView tvVoucherCode = ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherCode == null) {
                break missingId;
            }

            id = R.id.ivBarcode;
            ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
            if (ivBarcode == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast requires the layout's top
            // view to be a LinearLayout.
            return new VoucherItemBinding3((LinearLayout) rootView, tvVoucherName, groupGuide, tvGuideLink, btnGuideDetail, tvVoucherCodeLabel, tvVoucherCode, ivBarcode);
        }
        // Turns the numeric id back into its full resource name, so the message says which view is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
