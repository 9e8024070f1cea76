/*
 * Holds typed references to twenty-one descendants of a screen layout whose root is a
 * ConstraintLayout, so callers can reach each view through a field instead of looking it up by id.
 * The static bind method looks up each child by resource id in a fixed order, nesting every lookup
 * inside the previous null check. Only when all lookups succeed does it call the private
 * constructor, which stores the root and the children in final fields. The first id that cannot be
 * found ends the chain, and its resource name goes into a NullPointerException. There is no
 * inflate method, so the caller inflates the layout itself and passes the root view to bind.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.FormSelectView;

/**
 * Instances come only from bind, because the constructor is private. Each instance therefore
 * points at one concrete view tree and stays tied to it for as long as the caller keeps the
 * binding.
 */
public final class BillCheckBinding implements ViewBinding {
    /**
     * Field names do not follow the layout ids. The id for each field is the one looked up just
     * before it is assigned in bind; for example, backButton comes from R.id.bBack and recentList
     * from R.id.rvRecent.
     */
    public final AppBarLayout appBar;
    public final ImageButton backButton;
    public final MaterialButton checkBillButton;
    public final Button seeMoreButton;
    public final EditText inputEditText;
    /**
     * Only the container view is held here; this class does nothing with whatever fragment is
     * placed inside it.
     */
    public final FragmentContainerView phoneInputFragment;
    /**
     * This is found among the descendants of the view passed to bind, so it is a different object
     * from rootView even though both are ConstraintLayouts.
     */
    public final ConstraintLayout focusableRoot;
    public final ImageView infoImage;
    public final AppCompatImageView statusLayoutIcon;
    public final ConstraintLayout statusLayout;
    public final NestedScrollView contentScrollView;
    public final ConstraintLayout infoLayout;
    public final FrameLayout inputLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recentList;
    public final FormSelectView selectView;
    public final TextView hintText;
    public final TextView infoText;
    public final TextView inputLabelText;
    public final TextView statusDescriptionText;
    public final TextView toolbarTitleText;

    /**
     * Called only from the innermost branch of bind, after every lookup returned non-null, so none
     * of the twenty-one fields nor rootView is null on any instance. The arguments are stored
     * exactly as given, with no checks.
     */
    private BillCheckBinding(ConstraintLayout rootView, AppBarLayout appBar, ImageButton backButton, MaterialButton checkBillButton, Button seeMoreButton, EditText inputEditText, FragmentContainerView phoneInputFragment, ConstraintLayout focusableRoot, ImageView infoImage, AppCompatImageView statusLayoutIcon, ConstraintLayout statusLayout, NestedScrollView contentScrollView, ConstraintLayout infoLayout, FrameLayout inputLayout, ProgressBar progressBar, RecyclerView recentList, FormSelectView selectView, TextView hintText, TextView infoText, TextView inputLabelText, TextView statusDescriptionText, TextView toolbarTitleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.checkBillButton = checkBillButton;
        this.seeMoreButton = seeMoreButton;
        this.inputEditText = inputEditText;
        this.phoneInputFragment = phoneInputFragment;
        this.focusableRoot = focusableRoot;
        this.infoImage = infoImage;
        this.statusLayoutIcon = statusLayoutIcon;
        this.statusLayout = statusLayout;
        this.contentScrollView = contentScrollView;
        this.infoLayout = infoLayout;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.recentList = recentList;
        this.selectView = selectView;
        this.hintText = hintText;
        this.infoText = infoText;
        this.inputLabelText = inputLabelText;
        this.statusDescriptionText = statusDescriptionText;
        this.toolbarTitleText = toolbarTitleText;
    }

    /**
     * Narrows the View return type declared by ViewBinding to ConstraintLayout, the type bind
     * casts the root to, so callers get the layout type without casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view originally passed to bind. It is set once in the constructor and only read through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The view must be the already-inflated root of this layout. The method either returns a fully
     * populated binding or throws; it never returns null or a partly filled object.
     */
    public static BillCheckBinding bind(View view) {
        // viewId is reassigned just before each lookup, so when a lookup fails it still holds the
        // id that was missing. This initial value covers the case where the very first view,
        // appBar, is absent.
        int viewId = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, R.id.appBar);
        // Each null check guards the next level of nesting. A null at any level skips every later
        // lookup and falls straight through to the throw at the end of the method.
        if (appBar != null) {
            viewId = R.id.bBack;
            ImageButton backButton = ViewBindings.findChildViewById(view, R.id.bBack);
            if (backButton != null) {
                viewId = R.id.bCheckBill;
                MaterialButton checkBillButton = ViewBindings.findChildViewById(view, R.id.bCheckBill);
                if (checkBillButton != null) {
                    viewId = R.id.bSeeMore;
                    Button seeMoreButton = ViewBindings.findChildViewById(view, R.id.bSeeMore);
                    if (seeMoreButton != null) {
                        viewId = R.id.etInput;
                        EditText inputEditText = ViewBindings.findChildViewById(view, R.id.etInput);
                        if (inputEditText != null) {
                            viewId = R.id.fPhoneInput;
                            FragmentContainerView phoneInputFragment = ViewBindings.findChildViewById(view, R.id.fPhoneInput);
                            if (phoneInputFragment != null) {
                                // Despite its name, this is looked up like any other child;
                                // findChildViewById searches the children of view, so the root
                                // view itself cannot match here.
                                viewId = R.id.focusableRoot;
                                ConstraintLayout focusableRoot = ViewBindings.findChildViewById(view, R.id.focusableRoot);
                                if (focusableRoot != null) {
                                    viewId = R.id.ivInfo;
                                    ImageView infoImage = ViewBindings.findChildViewById(view, R.id.ivInfo);
                                    if (infoImage != null) {
                                        viewId = R.id.ivStatusLayoutIcon;
                                        AppCompatImageView statusLayoutIcon = ViewBindings.findChildViewById(view, R.id.ivStatusLayoutIcon);
                                        if (statusLayoutIcon != null) {
                                            viewId = R.id.lStatus;
                                            ConstraintLayout statusLayout = ViewBindings.findChildViewById(view, R.id.lStatus);
                                            if (statusLayout != null) {
                                                viewId = R.id.lytContent;
                                                NestedScrollView contentScrollView = ViewBindings.findChildViewById(view, R.id.lytContent);
                                                if (contentScrollView != null) {
                                                    viewId = R.id.lytInfo;
                                                    ConstraintLayout infoLayout = ViewBindings.findChildViewById(view, R.id.lytInfo);
                                                    if (infoLayout != null) {
                                                        viewId = R.id.lytInput;
                                                        FrameLayout inputLayout = ViewBindings.findChildViewById(view, R.id.lytInput);
                                                        if (inputLayout != null) {
                                                            viewId = R.id.progressBar;
                                                            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                                                            if (progressBar != null) {
                                                                viewId = R.id.rvRecent;
                                                                RecyclerView recentList = ViewBindings.findChildViewById(view, R.id.rvRecent);
                                                                if (recentList != null) {
                                                                    viewId = R.id.selectView;
                                                                    // findChildViewById returns a generic type, so the
                                                                    // cast to the declared widget class happens at this
                                                                    // assignment. If the layout puts a different class
                                                                    // under this id, a ClassCastException is thrown here
                                                                    // instead of the NullPointerException below.
                                                                    FormSelectView selectView = ViewBindings.findChildViewById(view, R.id.selectView);
                                                                    if (selectView != null) {
                                                                        viewId = R.id.tvHint;
                                                                        TextView hintText = ViewBindings.findChildViewById(view, R.id.tvHint);
                                                                        if (hintText != null) {
                                                                            viewId = R.id.tvInfo;
                                                                            TextView infoText = ViewBindings.findChildViewById(view, R.id.tvInfo);
                                                                            if (infoText != null) {
                                                                                viewId = R.id.tvInputLabel;
                                                                                TextView inputLabelText = ViewBindings.findChildViewById(view, R.id.tvInputLabel);
                                                                                if (inputLabelText != null) {
                                                                                    viewId = R.id.tvStatusLayoutDescription;
                                                                                    TextView statusDescriptionText = ViewBindings.findChildViewById(view, R.id.tvStatusLayoutDescription);
                                                                                    if (statusDescriptionText != null) {
                                                                                        viewId = R.id.tvToolbarTitle;
                                                                                        TextView toolbarTitleText = ViewBindings.findChildViewById(view, R.id.tvToolbarTitle);
                                                                                        if (toolbarTitleText != null) {
                                                                                            // Reached only when all twenty-one lookups have
                                                                                            // succeeded. The cast to ConstraintLayout throws a
                                                                                            // ClassCastException if the layout root is another
                                                                                            // type, and that check runs only after every child
                                                                                            // was found.
                                                                                            return new BillCheckBinding((ConstraintLayout) view, appBar, backButton, checkBillButton, seeMoreButton, inputEditText, phoneInputFragment, focusableRoot, infoImage, statusLayoutIcon, statusLayout, contentScrollView, infoLayout, inputLayout, progressBar, recentList, selectView, hintText, infoText, inputLabelText, statusDescriptionText, toolbarTitleText);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName turns viewId into its full
        // package:type/entry name. For example, if both etInput and tvHint are missing, etInput is
        // checked first, so viewId holds R.id.etInput and only that name is reported.
        String resourceName = view.getResources().getResourceName(viewId);
        // The exception message carries the missing resource name, so a layout change that drops
        // or renames one of these ids shows up here the first time bind runs.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
