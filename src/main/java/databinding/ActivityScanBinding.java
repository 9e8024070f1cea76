/*
 * Wraps the activity_scan layout so callers reach its fragment container as a typed field rather
 * than by looking it up by id. inflate builds the view tree and hands it to bind, which finds the
 * container and builds the binding. bind can also be called on its own for a tree that already
 * exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * The perk survey scanner screen: one container that holds the ScanFragment.
 */
public final class ActivityScanBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given root to FrameLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentScanner;

    private ActivityScanBinding(@NonNull final FrameLayout rootView, @NonNull final FragmentContainerView fragmentScanner) {
        this.rootView = rootView;
        this.fragmentScanner = fragmentScanner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view. parent is still used to build
        // the root's layout params, and the view is added only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.activity_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScanBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragmentScanner;
            FragmentContainerView fragmentScanner = ViewBindings.findChildViewById(rootView, id);
            if (fragmentScanner == null) {
                break missingId;
            }

            return new ActivityScanBinding((FrameLayout) rootView, fragmentScanner);
        }
        // Reached only when the lookup found nothing. The int id is turned into its resource name
        // so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
