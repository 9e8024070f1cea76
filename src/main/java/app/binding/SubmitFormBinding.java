/*
 * Wraps a screen made of a submit button, a progress bar, a NestedScrollView, a RecyclerView and
 * an included toolbar. The toolbar's own views are bound through a nested ToolbarBinding. bind
 * looks up five required children by id, builds that nested binding for the include, and throws
 * naming the first missing id. getRoot and container both return the root that bind was given.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubmitFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton buttonSubmit;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ConstraintLayout container;

    private SubmitFormBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final MaterialButton buttonSubmit, @NonNull final ToolbarBinding toolbar,
            @NonNull final NestedScrollView scrollContent, @NonNull final ProgressBar progressBar,
            @NonNull final RecyclerView recyclerView, @NonNull final ConstraintLayout container) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.toolbar = toolbar;
        this.scrollContent = scrollContent;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    @NonNull
    public static SubmitFormBinding bind(@NonNull View rootView) {
        // After a break, id still holds the lookup that failed, and the message below reports it.
        int id;
        missingId: {
            id = R.id.bSubmit;
            MaterialButton buttonSubmit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            // The include is fetched as a plain View and passed to ToolbarBinding.bind only after
            // the null check. Any exception raised inside that call propagates as is, not as this
            // method's missing-view message.
            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(rootView, id);
            if (include2 == null) {
                break missingId;
            }
            ToolbarBinding toolbar = ToolbarBinding.bind(include2);

            id = R.id.nestedScrollView;
            NestedScrollView scrollContent = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // container is not looked up: it is the root itself, so container and getRoot() are
            // the same object, and it can never be the reported missing id.
            ConstraintLayout container = (ConstraintLayout) rootView;

            return new SubmitFormBinding((ConstraintLayout) rootView, buttonSubmit, toolbar,
                    scrollContent, progressBar, recyclerView, container);
        }
        // Example: if recyclerView is the only absent id, the toolbar has already been bound
        // before the failure, and the message names recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
