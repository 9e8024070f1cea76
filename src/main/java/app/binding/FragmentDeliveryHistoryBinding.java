/*
 * Wraps the delivery-history layout, a FrameLayout root holding a SwipeRefreshLayout and a
 * WebView, in a typed holder. Both inflate overloads inflate without attaching and then call bind.
 * bind resolves each child by ID and either returns the holder or throws, naming the first ID it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * View binding of fragment_delivery_history.xml: only the views its callers use.
 */
public final class FragmentDeliveryHistoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final WebView webView;

    private FragmentDeliveryHistoryBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeliveryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with a null parent and false, so the caller must add
        // getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeliveryHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_delivery_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeliveryHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.swipeRefresh;
            // findChildViewById returns whatever type the assignment asks for. A view with this ID
            // that is not a SwipeRefreshLayout therefore fails here with a ClassCastException, not
            // a null.
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast without a check, so bind only accepts a view whose class is
            // FrameLayout or a subclass of it.
            return new FragmentDeliveryHistoryBinding((FrameLayout) rootView, swipeRefresh, webView);
        }
        // Reached only through a break. id still holds the ID whose lookup returned null, and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
