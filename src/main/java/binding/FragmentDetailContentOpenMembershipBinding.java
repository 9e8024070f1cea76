/*
 * Gives the open-membership detail screen typed references to thirteen views of its layout plus
 * the ConstraintLayout root. inflate expands the layout and passes its root to bind, which looks
 * the views up one by one in field order, from ivLogo to rvStore. The first lookup that returns
 * null ends the search, and bind throws naming that id, so a binding is built only when every view
 * is present. The constructor just stores what bind found.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of fragment_detail_content_open_membership.xml: only the views its callers use.
 */
public final class FragmentDetailContentOpenMembershipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final ConstraintLayout clApproval;

    @NonNull
    public final ConstraintLayout clPending;

    @NonNull
    public final MaterialButton btnCall;

    @NonNull
    public final MaterialButton btnContact;

    @NonNull
    public final TextView tvLabelDescription;

    @NonNull
    public final WebView wvDescription;

    @NonNull
    public final TextView tvStoreLabel;

    @NonNull
    public final ImageView ivSeeAllStore;

    @NonNull
    public final TextView tvSeeAll;

    @NonNull
    public final RecyclerView rvStore;

    /**
     * The constructor is private, so bind is the only path to an instance, and each field is set
     * from a successful lookup.
     */
    private FragmentDetailContentOpenMembershipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull ConstraintLayout clApproval, @NonNull ConstraintLayout clPending, @NonNull MaterialButton btnCall, @NonNull MaterialButton btnContact, @NonNull TextView tvLabelDescription, @NonNull WebView wvDescription, @NonNull TextView tvStoreLabel, @NonNull ImageView ivSeeAllStore, @NonNull TextView tvSeeAll, @NonNull RecyclerView rvStore) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.clApproval = clApproval;
        this.clPending = clPending;
        this.btnCall = btnCall;
        this.btnContact = btnContact;
        this.tvLabelDescription = tvLabelDescription;
        this.wvDescription = wvDescription;
        this.tvStoreLabel = tvStoreLabel;
        this.ivSeeAllStore = ivSeeAllStore;
        this.tvSeeAll = tvSeeAll;
        this.rvStore = rvStore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDetailContentOpenMembershipBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout params from a parent, so its layout_
        // attributes are not applied; false keeps the call from attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDetailContentOpenMembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the inflater returns the layout root instead of parent, which
        // bind needs; parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_detail_content_open_membership, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDetailContentOpenMembershipBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup fails it names that view. For example,
        // with btnCall missing, the six views found before it are dropped and the message carries
        // btnCall's name.
        int id;
        missingId: {
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.clApproval;
            ConstraintLayout clApproval = ViewBindings.findChildViewById(rootView, id);
            if (clApproval == null) {
                break missingId;
            }

            id = R.id.clPending;
            ConstraintLayout clPending = ViewBindings.findChildViewById(rootView, id);
            if (clPending == null) {
                break missingId;
            }

            id = R.id.btnCall;
            MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.btnContact;
            MaterialButton btnContact = ViewBindings.findChildViewById(rootView, id);
            if (btnContact == null) {
                break missingId;
            }

            id = R.id.tvLabelDescription;
            TextView tvLabelDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelDescription == null) {
                break missingId;
            }

            // The WebView is looked up like any other view; bind neither loads nor configures it.
            id = R.id.wvDescription;
            WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
            if (wvDescription == null) {
                break missingId;
            }

            id = R.id.tvStoreLabel;
            TextView tvStoreLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreLabel == null) {
                break missingId;
            }

            id = R.id.ivSeeAllStore;
            ImageView ivSeeAllStore = ViewBindings.findChildViewById(rootView, id);
            if (ivSeeAllStore == null) {
                break missingId;
            }

            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            // rvStore is the last lookup, so reaching the return below means all thirteen views
            // were found.
            id = R.id.rvStore;
            RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
            if (rvStore == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout whose root is another type throws
            // ClassCastException here even when all views are present.
            return new FragmentDetailContentOpenMembershipBinding((ConstraintLayout) rootView, ivLogo, tvTitle, tvSubtitle, clApproval, clPending, btnCall, btnContact, tvLabelDescription, wvDescription, tvStoreLabel, ivSeeAllStore, tvSeeAll, rvStore);
        }
        // getResourceName gives the id's full package:type/name form, which the exception message
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
