/*
 * Holds typed references to a list layout rooted at a FrameLayout: an empty-state image and
 * container, a RecyclerView and a SwipeRefreshLayout. bind finds all four children by id in order
 * and returns a binding only when every one exists; otherwise it throws a NullPointerException
 * naming the first missing id. There is no inflate method, so the caller passes an already
 * inflated root.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;

public final class RedemptionListBinding implements ViewBinding {
    public final AppCompatImageView emptyImage;
    public final LinearLayout emptyLayout;
    public final RecyclerView redemptionList;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Only bind calls this, after all four lookups succeeded, so no field is null.
     */
    private RedemptionListBinding(FrameLayout rootView, AppCompatImageView emptyImage, LinearLayout emptyLayout, RecyclerView redemptionList, SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.emptyLayout = emptyLayout;
        this.redemptionList = redemptionList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    private final FrameLayout rootView;

    public static RedemptionListBinding bind(View view) {
        // The id name here does not match the field name emptyImage, so renaming it in the layout
        // needs the same change on this line and the next.
        int viewId = R.id.appCompatImageView3;
        AppCompatImageView emptyImage = ViewBindings.findChildViewById(view, R.id.appCompatImageView3);
        if (emptyImage != null) {
            viewId = R.id.lytEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(view, R.id.lytEmpty);
            if (emptyLayout != null) {
                viewId = R.id.rvRedemptionItem;
                RecyclerView redemptionList = ViewBindings.findChildViewById(view, R.id.rvRedemptionItem);
                if (redemptionList != null) {
                    viewId = R.id.swipeRefreshLayout;
                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, R.id.swipeRefreshLayout);
                    if (refreshLayout != null) {
                        // The FrameLayout cast runs last. A root of another type throws a
                        // ClassCastException after the lookups.
                        return new RedemptionListBinding((FrameLayout) view, emptyImage, emptyLayout, redemptionList, refreshLayout);
                    }
                }
            }
        }
        // viewId still holds the id that returned null. For example, a missing swipeRefreshLayout
        // is reported only after the three earlier lookups succeeded.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
