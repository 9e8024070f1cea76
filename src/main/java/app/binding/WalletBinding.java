/*
 * Binds a wallet screen. Its views are the user's avatar, name, id and balance texts, a totals
 * area with price, item-count and see-details texts, a payment RecyclerView, a SwipeRefreshLayout
 * and an included toolbar. bind resolves eleven required ids in a fixed order and turns the
 * toolbar include into a nested ToolbarBinding. It then returns one binding with all final fields
 * set, or throws naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WalletBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageAvatar;

    /**
     * This is a binding, not a view, so the toolbar's views are reached through this object rather
     * than through fields of WalletBinding.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final ConstraintLayout layoutTotal;

    @NonNull
    public final RecyclerView recyclerPayment;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView textPrice;

    @NonNull
    public final TextView textSeeDetails;

    @NonNull
    public final TextView textTotalItem;

    @NonNull
    public final TextView textUserBalance;

    @NonNull
    public final TextView textUserId;

    @NonNull
    public final TextView textUserName;

    /**
     * Reachable only from bind, which supplies every view already checked for null.
     */
    private WalletBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final ImageView imageAvatar, @NonNull final ToolbarBinding toolbar,
            @NonNull final ConstraintLayout layoutTotal,
            @NonNull final RecyclerView recyclerPayment,
            @NonNull final SwipeRefreshLayout swipeRefresh, @NonNull final TextView textPrice,
            @NonNull final TextView textSeeDetails, @NonNull final TextView textTotalItem,
            @NonNull final TextView textUserBalance, @NonNull final TextView textUserId,
            @NonNull final TextView textUserName) {
        this.rootView = rootView;
        this.imageAvatar = imageAvatar;
        this.toolbar = toolbar;
        this.layoutTotal = layoutTotal;
        this.recyclerPayment = recyclerPayment;
        this.swipeRefresh = swipeRefresh;
        this.textPrice = textPrice;
        this.textSeeDetails = textSeeDetails;
        this.textTotalItem = textTotalItem;
        this.textUserBalance = textUserBalance;
        this.textUserId = textUserId;
        this.textUserName = textUserName;
    }

    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
        // Holds the id being resolved, so a break leaves it pointing at the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.ivUserAvatar;
            ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar == null) {
                break missingId;
            }

            // The include is looked up as a plain View; the null check guards the
            // ToolbarBinding.bind call below, so an absent include is reported as lytToolbar.
            id = R.id.lytToolbar;
            View lytToolbar = ViewBindings.findChildViewById(rootView, id);
            if (lytToolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(lytToolbar);

            id = R.id.lytTotal;
            ConstraintLayout layoutTotal = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTotal == null) {
                break missingId;
            }

            id = R.id.rvPayment;
            RecyclerView recyclerPayment = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerPayment == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            // The cast expects a SwipeRefreshLayout here; a different view class under this id
            // throws ClassCastException rather than the missing-id error.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.tvSeeDetails;
            TextView textSeeDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textSeeDetails == null) {
                break missingId;
            }

            id = R.id.tvTotalItem;
            TextView textTotalItem = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTotalItem == null) {
                break missingId;
            }

            id = R.id.tvUserDokuBalance;
            TextView textUserBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textUserBalance == null) {
                break missingId;
            }

            id = R.id.tvUserDokuId;
            TextView textUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textUserId == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView textUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textUserName == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast, and getRoot returns that same
            // object.
            return new WalletBinding((ConstraintLayout) rootView, imageAvatar, toolbar, layoutTotal,
                    recyclerPayment, swipeRefresh, textPrice, textSeeDetails, textTotalItem,
                    textUserBalance, textUserId, textUserName);
        }
        // Example: if only tvUserName is missing, all ten earlier lookups succeed, including the
        // nested toolbar bind, and the message names tvUserName in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
