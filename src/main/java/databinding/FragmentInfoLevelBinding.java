/*
 * Gives typed access to the views of fragment_info_level: a LockableViewPager, a toolbar with its
 * title, three further labels, two info icons, and a TabLayout with a ViewPager. Instances come
 * only from bind, called directly or through either inflate overload. bind fetches the ten child
 * views in field order and throws on the first one it cannot find, so a constructed binding always
 * holds all ten.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.bakmiandroid.app.R;
import com.google.android.material.tabs.TabLayout;
import pager.LockableViewPager;

/**
 * View binding of fragment_info_level.xml: only the views its callers use.
 */
public final class FragmentInfoLevelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * colorPage is typed as LockableViewPager from package pager, while viewPager below is a plain
     * androidx ViewPager. The two are bound independently, and nothing here links them to each
     * other.
     */
    @NonNull
    public final LockableViewPager colorPage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvPoints;

    @NonNull
    public final TextView tvLevelName;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final ImageView ivInfoCrown;

    /**
     * Linking tabLayout to viewPager, for example with setupWithViewPager, is left to the caller.
     * The binding only holds both references.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so the only route to an instance is bind, which passes its arguments in the same
     * order as the fields.
     */
    private FragmentInfoLevelBinding(@NonNull ConstraintLayout rootView, @NonNull LockableViewPager colorPage, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView tvLabel, @NonNull TextView tvPoints, @NonNull TextView tvLevelName, @NonNull ImageView ivInfo, @NonNull ImageView ivInfoCrown, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.colorPage = colorPage;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.tvLabel = tvLabel;
        this.tvPoints = tvPoints;
        this.tvLevelName = tvLevelName;
        this.ivInfo = ivInfo;
        this.ivInfoCrown = ivInfoCrown;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoLevelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the call returns the layout's own root rather than
        // parent. Attachment, when requested, is done by parent.addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_info_level, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoLevelBinding bind(@NonNull View rootView) {
        int id;
        // Every step sets id before its lookup and breaks out on null. After the block, id holds
        // the ID of the first view not found, such as R.id.tabLayout if the layout lacks it, and
        // the remaining lookups are skipped.
        missingId: {
            id = R.id.colorPage;
            // The generic result of findChildViewById is cast on assignment. A matching ID on a
            // view of another class, such as a plain ViewPager under colorPage's ID, throws
            // ClassCastException instead of the missing-view error.
            LockableViewPager colorPage = ViewBindings.findChildViewById(rootView, id);
            if (colorPage == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvPoints;
            TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
            if (tvPoints == null) {
                break missingId;
            }

            id = R.id.tvLevelName;
            TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelName == null) {
                break missingId;
            }

            id = R.id.ivInfo;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.ivInfoCrown;
            ImageView ivInfoCrown = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoCrown == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast only after all ten lookups succeed, so a root that is not a
            // ConstraintLayout but does contain every ID fails here with ClassCastException.
            return new FragmentInfoLevelBinding((ConstraintLayout) rootView, colorPage, toolbar, titleText, tvLabel, tvPoints, tvLevelName, ivInfo, ivInfoCrown, tabLayout, viewPager);
        }
        // Turns the numeric ID into its package:id/name string for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
