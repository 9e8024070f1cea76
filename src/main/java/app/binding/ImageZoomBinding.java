/*
 * Connects the activity_image_zoom layout to typed fields: a ViewPager2, a header LinearLayout, a
 * Button and a nested binding for the bottom strip. inflate builds the view tree, and bind
 * resolves the four ids in order, throwing on the first that is absent. The bottom view is found
 * as a plain View and passed to LayoutImageTabBinding.bind, so its inner views are resolved by
 * that class rather than here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.bakmiandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the image zoom screen: the pager, the header with its back button and the bottom
 * tab strip (an included layout_image_tab). Only bind creates instances, so every field below is non-null
 * once an instance exists.
 */
public final class ImageZoomBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final Button backButton;

    /**
     * Holds a binding, not a view; the binding's own root is the view found under R.id.lytBottom.
     */
    @NonNull
    public final LayoutImageTabBinding lytBottom;

    private ImageZoomBinding(@NonNull final FrameLayout rootView, @NonNull final ViewPager2 viewPager, @NonNull final LinearLayout header, @NonNull final Button backButton, @NonNull final LayoutImageTabBinding lytBottom) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.header = header;
        this.backButton = backButton;
        this.lytBottom = lytBottom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageZoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent supplies layout params only, and attachToParent true needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageZoomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.backButton;
            Button backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.lytBottom;
            // Typed as View because only its existence is checked here. The nested bind in the
            // return statement gives it a typed wrapper after all four lookups pass.
            View lytBottom = ViewBindings.findChildViewById(rootView, id);
            if (lytBottom == null) {
                break missingId;
            }

            return new ImageZoomBinding((FrameLayout) rootView, viewPager, header, backButton, LayoutImageTabBinding.bind(lytBottom));
        }
        // id still holds the lookup that failed. With header and backButton both missing it holds
        // R.id.header, and that name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
