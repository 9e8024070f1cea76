/*
 * Exposes the views of fragment_open_membership_home under a MotionLayout root. inflate builds
 * that layout, and bind looks up eight required children: the back button, the search field, the
 * clear and scan buttons, the tabs, the pager, the search fragment container and the shimmer
 * layout. The root itself is never looked up by ID; bind casts it and passes it for both rootView
 * and motionLayout. Lookups stop at the first missing ID, which a NullPointerException reports by
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * View binding of fragment_open_membership_home.xml: only the views its callers use.
 */
public final class FragmentPrireTraHomeBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final MotionLayout motionLayout;

    @NonNull
    public final ImageView btBack;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView btClearSearch;

    @NonNull
    public final ImageView btScan;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FragmentContainerView searchFragment;

    @NonNull
    public final ShimmerLayout shimmer;

    private FragmentPrireTraHomeBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout motionLayout, @NonNull ImageView btBack, @NonNull EditText etSearch, @NonNull ImageView btClearSearch, @NonNull ImageView btScan, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull FragmentContainerView searchFragment, @NonNull ShimmerLayout shimmer) {
        this.rootView = rootView;
        this.motionLayout = motionLayout;
        this.btBack = btBack;
        this.etSearch = etSearch;
        this.btClearSearch = btClearSearch;
        this.btScan = btScan;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.searchFragment = searchFragment;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrireTraHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrireTraHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated is fragment_open_membership_home, so this class and that XML must
        // change together whenever IDs are added or removed.
        View root = inflater.inflate(R.layout.fragment_open_membership_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrireTraHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btBack;
            ImageView btBack = ViewBindings.findChildViewById(rootView, id);
            if (btBack == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.btClearSearch;
            ImageView btClearSearch = ViewBindings.findChildViewById(rootView, id);
            if (btClearSearch == null) {
                break missingId;
            }

            id = R.id.btScan;
            ImageView btScan = ViewBindings.findChildViewById(rootView, id);
            if (btScan == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The field is ViewPager2, not the older ViewPager; a layout that uses the older pager
            // under this ID throws ClassCastException at this assignment.
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.searchFragment;
            FragmentContainerView searchFragment = ViewBindings.findChildViewById(rootView, id);
            if (searchFragment == null) {
                break missingId;
            }

            id = R.id.shimmer;
            ShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            // rootView is cast to MotionLayout twice, once for the root and once for motionLayout,
            // so both fields refer to one object. A root that is not a MotionLayout throws
            // ClassCastException here after all eight lookups succeed.
            return new FragmentPrireTraHomeBinding((MotionLayout) rootView, (MotionLayout) rootView, btBack, etSearch, btClearSearch, btScan, tabLayout, viewPager, searchFragment, shimmer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
