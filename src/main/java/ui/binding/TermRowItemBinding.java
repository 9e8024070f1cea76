/*
 * Wraps the row_item_term layout, a LinearLayout root holding one required TextView; inflate
 * creates the row, and bind either returns the pair or throws naming the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bakmiandroid.app.catalog.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermRowItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView termText;

    private TermRowItemBinding(@NonNull LinearLayout rootView, @NonNull TextView termText) {
        this.rootLayout = rootView;
        this.termText = termText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TermRowItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row root for bind; when attachToParent
        // is true, parent must be non-null, and the row is added before bind checks for its text
        // view.
        View root = inflater.inflate(R.layout.row_item_term, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast in the constructor call throws
     * ClassCastException.
     */
    @NonNull
    public static TermRowItemBinding bind(@NonNull View rootView) {
        // The required child is looked up; if it is missing, it is reported below.
        int id;
        missingId: {
            id = R.id.row_item_term_text;
            TextView termText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termText == null) {
                break missingId;
            }

            return new TermRowItemBinding((LinearLayout) rootView, termText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
