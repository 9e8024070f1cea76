/*
 * Resolves a ViewPager2 and a TabLayout from the transaction history layout, which has a
 * LinearLayout root. The inflate overloads create the tree and pass its root to bind. bind looks
 * up pager first and tabLayout second and returns a binding only when both exist; a missing one
 * raises NullPointerException naming its resource. The binding stores the two references and does
 * not link the pager and tabs itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of fragment_transaction_history.xml: only the views its callers use. The toolbar (toolbar, titleToolbar) is set up by BaseFragment.initToolbar.
 */
public final class TransactionHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabLayout;

    private TransactionHistoryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionHistoryBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup, so after a break it names the missing view. With
        // both views absent, pager is the one reported.
        int id;
        missingId: {
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A root of another type throws
            // ClassCastException.
            return new TransactionHistoryBinding((LinearLayout) rootView, pager, tabLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
