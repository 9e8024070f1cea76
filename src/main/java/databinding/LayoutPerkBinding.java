/*
 * Holds typed references to the perk section's container, see-all text and perk list, built once
 * per view tree and never reassigned. Callers either inflate layout_perk through inflate, which
 * passes the new tree to bind, or pass a tree they already have straight to bind. bind looks up
 * the three children in a fixed order and stops at the first one it cannot find, throwing with
 * that view's resource name. Otherwise all three references are set together, so a returned
 * binding never holds a partial set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;

/**
 * The card-detail perks section: a grid of perks and a see-all button.
 */
public final class LayoutPerkBinding implements ViewBinding {
    /**
     * The top of the tree; bind casts the view it is given to FrameLayout, so binding a tree with
     * another root type throws ClassCastException before any field is set.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llPerks;

    @NonNull
    public final TextView bSeeAll;

    @NonNull
    public final RecyclerView perksRecycler;

    private LayoutPerkBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout llPerks, @NonNull final TextView bSeeAll, @NonNull final RecyclerView perksRecycler) {
        this.rootView = rootView;
        this.llPerks = llPerks;
        this.bSeeAll = bSeeAll;
        this.perksRecycler = perksRecycler;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPerkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container; the caller must add it
        // somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPerkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so that inflate returns the inflated root and not parent;
        // parent only supplies layout params, and the addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.layout_perk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPerkBinding bind(@NonNull View rootView) {
        int id;
        // id is set ahead of each lookup, so leaving the block by break carries the id that
        // failed.
        missingId: {
            id = R.id.llPerks;
            LinearLayout llPerks = ViewBindings.findChildViewById(rootView, id);
            if (llPerks == null) {
                break missingId;
            }

            id = R.id.bSeeAll;
            TextView bSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (bSeeAll == null) {
                break missingId;
            }

            id = R.id.perksRecycler;
            RecyclerView perksRecycler = ViewBindings.findChildViewById(rootView, id);
            if (perksRecycler == null) {
                break missingId;
            }

            return new LayoutPerkBinding((FrameLayout) rootView, llPerks, bSeeAll, perksRecycler);
        }
        // Reached only through a break. For example, a tree with llPerks but no bSeeAll leaves id
        // at R.id.bSeeAll, and the message ends in id/bSeeAll.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
