/*
 * Gives typed access to the loading screen. inflate builds fragment_loading, and bind resolves a
 * text view, a ProgressBar and a FrameLayout in that order. A binding exists only if all three are
 * found; otherwise bind throws a NullPointerException naming the first absent id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of fragment_loading.xml: only the views its callers use.
 */
public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvLoadModule;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout container;

    private LoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadModule, @NonNull ProgressBar progressBar, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.tvLoadModule = tvLoadModule;
        this.progressBar = progressBar;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with the parent used only for layout parameters. The explicit addView
        // below attaches it, so bind always gets the layout's root.
        View root = inflater.inflate(R.layout.fragment_loading, parent, false);
        // When attaching is requested, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error lines after the block can name it.
        int id;
        missingId: {
            id = R.id.tvLoadModule;
            TextView tvLoadModule = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadModule == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The cast requires the root passed to bind to be a LinearLayout; any other type
            // throws ClassCastException.
            return new LoadingBinding((LinearLayout) rootView, tvLoadModule, progressBar, container);
        }
        // Example: if tvLoadModule is found but progressBar is not, id is R.id.progressBar and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
