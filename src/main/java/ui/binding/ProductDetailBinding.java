/*
 * Turns an already inflated product detail view tree, whose root must be a ConstraintLayout, into
 * one object with a typed public field per view the screen uses. The static bind method is the
 * sole way in. It searches the tree id by id inside a chain of nested null checks and constructs
 * the binding only in the innermost branch. On any failure it drops to one shared throw after the
 * chain. The reused id variable is what lets that single throw name the exact view that was
 * absent, and getRoot and the contentLayout field both lead back to the root given to bind.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.eldarel.wallet.common.widget.CounterButton;
import com.eldarel.wallet.common.widget.SquareConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All view references are public final fields set once by the private constructor, so callers read
 * them directly and a binding never changes which views it points to.
 */
public final class ProductDetailBinding implements ViewBinding {

    /**
     * Holds the same ConstraintLayout as contentLayout, because bind passes the cast root into
     * both constructor slots. getRoot is the only way to read it under this name.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Found first in bind, so a tree that lacks it fails before any other view is searched.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final AppCompatImageView backButton;

    /**
     * Barrier is a ConstraintLayout helper but still extends View, so findChildViewById finds and
     * casts it like an ordinary child.
     */
    @NonNull
    public final Barrier barrier;

    /**
     * addCartButton and buyNowButton are both MaterialButton and come from two separate ids,
     * btAddCart and btBuyNow.
     */
    @NonNull
    public final MaterialButton addCartButton;

    @NonNull
    public final MaterialButton buyNowButton;

    @NonNull
    public final AppCompatImageView cartButton;

    /**
     * The ChipGroup is only located by bind; which chips it holds is left entirely to callers.
     */
    @NonNull
    public final ChipGroup chipSelection;

    @NonNull
    public final ConstraintLayout toolbarContainer;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Found by id like any child, so it must sit somewhere below the root and cannot be the root
     * itself.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Typed as the CounterButton widget from the common widget package. bind casts the found view
     * to this class, so the layout must use that class or a subclass for the counterButton id.
     */
    @NonNull
    public final CounterButton counterButton;

    /**
     * Paired by name with amountCustomLayout, but the two come from separate ids, etAmountCustom
     * and tlAmountCustom, and each is required on its own.
     */
    @NonNull
    public final EditText amountCustomEditText;

    /**
     * Group, like Barrier, is a ConstraintLayout helper view. It is required as strictly as any
     * visible widget, so its absence aborts bind.
     */
    @NonNull
    public final Group totalGroup;

    @NonNull
    public final LinearLayout warningLayout;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Not a child found by id: bind sets it to the root view itself, cast to ConstraintLayout, so
     * it is the same object as rootLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout descLayout;

    /**
     * Typed only as View, so any view class carrying the lytImageTab id satisfies the assignment,
     * and no ClassCastException can come from this lookup.
     */
    @NonNull
    public final View imageTabView;

    @NonNull
    public final ConstraintLayout quantityLayout;

    @NonNull
    public final ConstraintLayout variantSelectLayout;

    @NonNull
    public final ConstraintLayout titleLayout;

    /**
     * A ContentLoadingProgressBar that bind only locates; showing or hiding it is up to callers.
     */
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * SquareConstraintLayout comes from the same common widget package as CounterButton and is
     * cast the same way on assignment.
     */
    @NonNull
    public final SquareConstraintLayout squareLayout;

    @NonNull
    public final TextInputLayout amountCustomLayout;

    /**
     * Located through an id from com.stripe.android.payments.R instead of this module's R. It is
     * the one lookup in bind that uses another R class.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Backed by the id tvBuylimit, written with a lowercase l, which differs in case from this
     * field's name.
     */
    @NonNull
    public final TextView buyLimitText;

    @NonNull
    public final TextView cartCountText;

    /**
     * A TextView backed by tvDesc; the HTML-capable view in this class is the separate
     * webDescription WebView.
     */
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView itemNameText;

    @NonNull
    public final TextView itemPriceText;

    @NonNull
    public final TextView cantRedeemLabel;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView quantityText;

    /**
     * Backed by tvStockWeight, a separate id from tvStock, which fills the tvStock field.
     */
    @NonNull
    public final TextView stockWeightText;

    @NonNull
    public final TextView totalPriceText;

    @NonNull
    public final TextView variantTitleText;

    @NonNull
    public final TextView warningText;

    /**
     * Held as the pager itself; bind requires it to exist but sets no adapter or pages.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The first of two WebView fields; bind only locates it and loads nothing into it.
     */
    @NonNull
    public final WebView webDescription;

    /**
     * This field and the thirteen after it follow the order of the last fourteen lookups in bind
     * and the last fourteen constructor parameters. Unlike most fields above, they keep their id
     * names as field names, so R.id.lytTnc, for example, is stored in lytTnc.
     */
    @NonNull
    public final ConstraintLayout lytOverview;

    @NonNull
    public final ConstraintLayout lytStoreAcceptence;

    @NonNull
    public final ConstraintLayout lytTnc;

    /**
     * A RecyclerView found and typed here. bind only checks that it exists and sets no adapter or
     * layout manager.
     */
    @NonNull
    public final RecyclerView rvStoreNear;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvLabelStoreAcceptence;

    @NonNull
    public final TextView tvLabelTnc;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvSeeAllOverview;

    @NonNull
    public final TextView tvSeeAllTnc;

    @NonNull
    public final TextView tvStock;

    @NonNull
    public final TextView tvStoreNearSeeAll;

    @NonNull
    public final TextView tvTitle;

    /**
     * The second WebView, found last of all. Like webDescription, it is only located and nothing
     * is loaded into it here.
     */
    @NonNull
    public final WebView wvTnc;

    /**
     * Private and called only from the innermost branch of bind, so each argument has already
     * passed a null check. The parameter order matches the field order, and the root arrives
     * twice: first as rootLayout and again as contentLayout, between bottomLayout and descLayout.
     */
    private ProductDetailBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBarLayout,
            @NonNull AppCompatImageView backButton,
            @NonNull Barrier barrier,
            @NonNull MaterialButton addCartButton,
            @NonNull MaterialButton buyNowButton,
            @NonNull AppCompatImageView cartButton,
            @NonNull ChipGroup chipSelection,
            @NonNull ConstraintLayout toolbarContainer,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull CounterButton counterButton,
            @NonNull EditText amountCustomEditText,
            @NonNull Group totalGroup,
            @NonNull LinearLayout warningLayout,
            @NonNull LinearLayout descriptionLayout,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout descLayout,
            @NonNull View imageTabView,
            @NonNull ConstraintLayout quantityLayout,
            @NonNull ConstraintLayout variantSelectLayout,
            @NonNull ConstraintLayout titleLayout,
            @NonNull ContentLoadingProgressBar progressBar,
            @NonNull NestedScrollView scrollView,
            @NonNull SquareConstraintLayout squareLayout,
            @NonNull TextInputLayout amountCustomLayout,
            @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle,
            @NonNull TextView buyLimitText,
            @NonNull TextView cartCountText,
            @NonNull TextView descriptionText,
            @NonNull TextView itemNameText,
            @NonNull TextView itemPriceText,
            @NonNull TextView cantRedeemLabel,
            @NonNull TextView totalLabel,
            @NonNull TextView quantityText,
            @NonNull TextView stockWeightText,
            @NonNull TextView totalPriceText,
            @NonNull TextView variantTitleText,
            @NonNull TextView warningText,
            @NonNull ViewPager2 viewPager,
            @NonNull WebView webDescription,
            @NonNull ConstraintLayout lytOverview,
            @NonNull ConstraintLayout lytStoreAcceptence,
            @NonNull ConstraintLayout lytTnc,
            @NonNull RecyclerView rvStoreNear,
            @NonNull TextView tvLabel,
            @NonNull TextView tvLabelStoreAcceptence,
            @NonNull TextView tvLabelTnc,
            @NonNull TextView tvPrice,
            @NonNull TextView tvSeeAllOverview,
            @NonNull TextView tvSeeAllTnc,
            @NonNull TextView tvStock,
            @NonNull TextView tvStoreNearSeeAll,
            @NonNull TextView tvTitle,
            @NonNull WebView wvTnc) {
        // Plain assignments in field order; no view is touched, configured or checked here.
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.barrier = barrier;
        this.addCartButton = addCartButton;
        this.buyNowButton = buyNowButton;
        this.cartButton = cartButton;
        this.chipSelection = chipSelection;
        this.toolbarContainer = toolbarContainer;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.counterButton = counterButton;
        this.amountCustomEditText = amountCustomEditText;
        this.totalGroup = totalGroup;
        this.warningLayout = warningLayout;
        this.descriptionLayout = descriptionLayout;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.descLayout = descLayout;
        this.imageTabView = imageTabView;
        this.quantityLayout = quantityLayout;
        this.variantSelectLayout = variantSelectLayout;
        this.titleLayout = titleLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.squareLayout = squareLayout;
        this.amountCustomLayout = amountCustomLayout;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.buyLimitText = buyLimitText;
        this.cartCountText = cartCountText;
        this.descriptionText = descriptionText;
        this.itemNameText = itemNameText;
        this.itemPriceText = itemPriceText;
        this.cantRedeemLabel = cantRedeemLabel;
        this.totalLabel = totalLabel;
        this.quantityText = quantityText;
        this.stockWeightText = stockWeightText;
        this.totalPriceText = totalPriceText;
        this.variantTitleText = variantTitleText;
        this.warningText = warningText;
        this.viewPager = viewPager;
        this.webDescription = webDescription;
        this.lytOverview = lytOverview;
        this.lytStoreAcceptence = lytStoreAcceptence;
        this.lytTnc = lytTnc;
        this.rvStoreNear = rvStoreNear;
        this.tvLabel = tvLabel;
        this.tvLabelStoreAcceptence = tvLabelStoreAcceptence;
        this.tvLabelTnc = tvLabelTnc;
        this.tvPrice = tvPrice;
        this.tvSeeAllOverview = tvSeeAllOverview;
        this.tvSeeAllTnc = tvSeeAllTnc;
        this.tvStock = tvStock;
        this.tvStoreNearSeeAll = tvStoreNearSeeAll;
        this.tvTitle = tvTitle;
        this.wvTnc = wvTnc;
    }

    /**
     * Looks up 55 views by id in a fixed order, then adds the root as contentLayout, for 56 public
     * fields. It builds the binding only if every lookup succeeds. It never returns null: the
     * result is either a full binding or a thrown exception. The nesting means the first missing
     * view ends the search, and views later in the order are never looked up.
     */
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // Each step stores its id in this one variable before searching, so when a search fails,
        // id still names that view for the throw after the chain. For example, a tree without the
        // app bar leaves id as R.id.appBarLayout.
        int id = R.id.appBarLayout;
        // findChildViewById searches the descendants of rootView, not rootView itself, so an id
        // placed on the root would never match. If rootView is not a ViewGroup, this first search
        // returns null and the message names appBarLayout.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        // Every check in the chain opens one more nesting level. A false check skips all deeper
        // levels, including the return, and control lands on the shared throw after the chain.
        if (appBarLayout != null) {
            // Field and id names differ in many steps, as with backButton and R.id.bBack. Renaming
            // a field leaves the layout untouched, but renaming an id in the layout needs the
            // matching R.id reference here changed too.
            id = R.id.bBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                // R.id.barrier3 is found like a normal view. If it is absent, the two views
                // already found are dropped and the message names barrier3.
                id = R.id.barrier3;
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    // The found view is cast to MaterialButton on assignment. A view with this id
                    // but of another class throws ClassCastException here, before the null check,
                    // rather than the missing-view exception.
                    id = R.id.btAddCart;
                    MaterialButton addCartButton = ViewBindings.findChildViewById(rootView, id);
                    if (addCartButton != null) {
                        id = R.id.btBuyNow;
                        MaterialButton buyNowButton = ViewBindings.findChildViewById(rootView, id);
                        if (buyNowButton != null) {
                            // Reaching this step means five views were found. If this one is
                            // absent, the message names btnCart and none of the five are kept.
                            id = R.id.btnCart;
                            AppCompatImageView cartButton = ViewBindings.findChildViewById(rootView, id);
                            if (cartButton != null) {
                                // The ChipGroup is only located here; its chips are neither read
                                // nor counted.
                                id = R.id.chipSelection;
                                ChipGroup chipSelection = ViewBindings.findChildViewById(rootView, id);
                                if (chipSelection != null) {
                                    // R.id.clToolbar is stored as toolbarContainer, typed
                                    // ConstraintLayout. A descendant with this id but of another
                                    // layout class fails the cast.
                                    id = R.id.clToolbar;
                                    ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarContainer != null) {
                                        // The search reaches any depth, so this view is found from
                                        // rootView even when it sits inside views found in earlier
                                        // steps.
                                        id = R.id.collapsingToolBar;
                                        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (collapsingToolbar != null) {
                                            // Ten views so far must exist below the root. Any
                                            // single miss among them ends the chain before this
                                            // lookup runs.
                                            id = R.id.coordinatorLayout;
                                            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (coordinatorLayout != null) {
                                                // Ten lookups precede this one. The cast to the
                                                // CounterButton class happens on assignment, so the
                                                // layout's view for this id has to be that class.
                                                id = R.id.counterButton;
                                                CounterButton counterButton = ViewBindings.findChildViewById(rootView, id);
                                                if (counterButton != null) {
                                                    // Stored as amountCustomEditText, an EditText. This
                                                    // step and the later tlAmountCustom step are
                                                    // separate, and either missing view aborts bind.
                                                    id = R.id.etAmountCustom;
                                                    EditText amountCustomEditText = ViewBindings.findChildViewById(rootView, id);
                                                    if (amountCustomEditText != null) {
                                                        // R.id.gTotal is stored as totalGroup. A Group with
                                                        // no referenced views still counts as found, since
                                                        // only its presence is checked.
                                                        id = R.id.gTotal;
                                                        Group totalGroup = ViewBindings.findChildViewById(rootView, id);
                                                        if (totalGroup != null) {
                                                            // If the same id appears more than once under the
                                                            // root, the search keeps the first match it reaches,
                                                            // so duplicate ids bind only one of those views.
                                                            id = R.id.llWarning;
                                                            LinearLayout warningLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (warningLayout != null) {
                                                                // The id is lyDescription, stored as
                                                                // descriptionLayout. It is not the same as lytDesc,
                                                                // which is stored as descLayout two steps later.
                                                                id = R.id.lyDescription;
                                                                LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                if (descriptionLayout != null) {
                                                                    // The sixteenth lookup and the last one before the
                                                                    // root is cast. The cast below runs only when all
                                                                    // sixteen views so far were found.
                                                                    id = R.id.lytBottom;
                                                                    ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomLayout != null) {
                                                                        // The root cast sits in the middle of the chain, so
                                                                        // a root that is not a ConstraintLayout throws
                                                                        // ClassCastException only after the first sixteen
                                                                        // lookups succeed. A missing view among those
                                                                        // sixteen is reported first.
                                                                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                                                                        // lytDesc becomes descLayout. A failure here, at the
                                                                        // seventeenth lookup, names lytDesc even though the
                                                                        // root has already been cast.
                                                                        id = R.id.lytDesc;
                                                                        ConstraintLayout descLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (descLayout != null) {
                                                                            // Seventeen found views and the cast root are held
                                                                            // in locals at this point, and a missing lytImageTab
                                                                            // discards them all.
                                                                            id = R.id.lytImageTab;
                                                                            View imageTabView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (imageTabView != null) {
                                                                                // R.id.lytQty becomes quantityLayout. Like the other
                                                                                // ConstraintLayout fields, it fails the cast if the
                                                                                // layout uses a different class for this id.
                                                                                id = R.id.lytQty;
                                                                                ConstraintLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (quantityLayout != null) {
                                                                                    // lytSelectVariant is stored as variantSelectLayout.
                                                                                    // Its absence makes the message name
                                                                                    // lytSelectVariant, since id was just set to it.
                                                                                    id = R.id.lytSelectVariant;
                                                                                    ConstraintLayout variantSelectLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (variantSelectLayout != null) {
                                                                                        // lytTitle maps to titleLayout, which is separate
                                                                                        // from toolbarTitle and tvTitle; those are later
                                                                                        // lookups of other ids.
                                                                                        id = R.id.lytTitle;
                                                                                        ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleLayout != null) {
                                                                                            // ContentLoadingProgressBar is only located here.
                                                                                            // bind neither shows nor hides it, so its visibility
                                                                                            // stays as the layout defines it.
                                                                                            id = R.id.progressBar;
                                                                                            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (progressBar != null) {
                                                                                                // The id scroll is stored as scrollView, a
                                                                                                // NestedScrollView, in the twenty-third lookup.
                                                                                                id = R.id.scroll;
                                                                                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (scrollView != null) {
                                                                                                    // The custom SquareConstraintLayout is cast on
                                                                                                    // assignment, so a view of any other class with this
                                                                                                    // id fails the cast.
                                                                                                    id = R.id.squareConstraintLayout;
                                                                                                    SquareConstraintLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (squareLayout != null) {
                                                                                                        // R.id.tlAmountCustom is the TextInputLayout, stored
                                                                                                        // as amountCustomLayout. It is paired in name with
                                                                                                        // amountCustomEditText, found thirteen steps
                                                                                                        // earlier.
                                                                                                        id = R.id.tlAmountCustom;
                                                                                                        TextInputLayout amountCustomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (amountCustomLayout != null) {
                                                                                                            // This id is read from com.stripe.android.payments.R
                                                                                                            // rather than this module's R. The lookup matches
                                                                                                            // whatever view in the tree carries that id value,
                                                                                                            // and a miss is still reported through the shared
                                                                                                            // throw.
                                                                                                            id = com.stripe.android.payments.R.id.toolbar;
                                                                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (toolbar != null) {
                                                                                                                // toolbarTitle is a TextView, separate from the
                                                                                                                // Toolbar found just before, and both must be
                                                                                                                // present.
                                                                                                                id = R.id.toolbarTitle;
                                                                                                                TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (toolbarTitle != null) {
                                                                                                                    // The id is tvBuylimit with a lowercase l, stored as
                                                                                                                    // buyLimitText. From here the chain runs through a
                                                                                                                    // long series of TextView lookups.
                                                                                                                    id = R.id.tvBuylimit;
                                                                                                                    TextView buyLimitText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (buyLimitText != null) {
                                                                                                                        // Each TextView cast also accepts TextView
                                                                                                                        // subclasses such as Button or EditText, since the
                                                                                                                        // cast only rejects classes outside TextView's
                                                                                                                        // hierarchy.
                                                                                                                        id = R.id.tvCartCount;
                                                                                                                        TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (cartCountText != null) {
                                                                                                                            // tvDesc becomes descriptionText, a TextView, while
                                                                                                                            // webDescription later is a WebView; they are
                                                                                                                            // distinct views with distinct ids.
                                                                                                                            id = R.id.tvDesc;
                                                                                                                            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (descriptionText != null) {
                                                                                                                                // Thirty lookups have passed when this one runs, and
                                                                                                                                // a missing tvItemName discards all thirty results.
                                                                                                                                id = R.id.tvItemName;
                                                                                                                                TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (itemNameText != null) {
                                                                                                                                    // tvItemPrice maps to itemPriceText. tvPrice, found
                                                                                                                                    // much later, maps to a separate field of the same
                                                                                                                                    // type.
                                                                                                                                    id = R.id.tvItemPrice;
                                                                                                                                    TextView itemPriceText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (itemPriceText != null) {
                                                                                                                                        // If this lookup fails, the message ends with the
                                                                                                                                        // entry tvLabelCantRedeemItem, not the field name
                                                                                                                                        // cantRedeemLabel, since getResourceName resolves
                                                                                                                                        // the id.
                                                                                                                                        id = R.id.tvLabelCantRedeemItem;
                                                                                                                                        TextView cantRedeemLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (cantRedeemLabel != null) {
                                                                                                                                            // The lookups do not depend on each other's results.
                                                                                                                                            // The order only decides which missing view is
                                                                                                                                            // reported first and how many searches run before
                                                                                                                                            // the throw.
                                                                                                                                            id = R.id.tvLabelTotal;
                                                                                                                                            TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (totalLabel != null) {
                                                                                                                                                // tvQuantity becomes quantityText, which is distinct
                                                                                                                                                // from the quantityLayout container found at the
                                                                                                                                                // nineteenth step.
                                                                                                                                                id = R.id.tvQuantity;
                                                                                                                                                TextView quantityText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (quantityText != null) {
                                                                                                                                                    // tvStockWeight maps to stockWeightText. tvStock,
                                                                                                                                                    // found near the end, is a separate view with its
                                                                                                                                                    // own field.
                                                                                                                                                    id = R.id.tvStockWeight;
                                                                                                                                                    TextView stockWeightText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (stockWeightText != null) {
                                                                                                                                                        // Each search walks the tree from rootView again, so
                                                                                                                                                        // a fully successful bind performs fifty-five
                                                                                                                                                        // separate tree searches.
                                                                                                                                                        id = R.id.tvTotalPrice;
                                                                                                                                                        TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (totalPriceText != null) {
                                                                                                                                                            // tvVariantTitle becomes variantTitleText, the text
                                                                                                                                                            // paired in name with variantSelectLayout.
                                                                                                                                                            id = R.id.tvVariantTitle;
                                                                                                                                                            TextView variantTitleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (variantTitleText != null) {
                                                                                                                                                                // The id tvWarningContent is stored as warningText,
                                                                                                                                                                // alongside warningLayout from llWarning.
                                                                                                                                                                id = R.id.tvWarningContent;
                                                                                                                                                                TextView warningText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (warningText != null) {
                                                                                                                                                                    // ViewPager2 is cast on assignment. This is the
                                                                                                                                                                    // fortieth lookup, so thirty-nine views plus the
                                                                                                                                                                    // root are already held.
                                                                                                                                                                    id = R.id.viewPager;
                                                                                                                                                                    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (viewPager != null) {
                                                                                                                                                                        // The first of two WebView lookups. Only its
                                                                                                                                                                        // presence and class are checked, and nothing is
                                                                                                                                                                        // loaded into it.
                                                                                                                                                                        id = R.id.webDescription;
                                                                                                                                                                        WebView webDescription = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (webDescription != null) {
                                                                                                                                                                            // The remaining fourteen lookups use each id's name
                                                                                                                                                                            // as the variable and field name, so ids and fields
                                                                                                                                                                            // can be matched by reading them side by side.
                                                                                                                                                                            id = R.id.lytOverview;
                                                                                                                                                                            ConstraintLayout lytOverview = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (lytOverview != null) {
                                                                                                                                                                                // The id spelling lytStoreAcceptence is used
                                                                                                                                                                                // unchanged for the variable, the field and the
                                                                                                                                                                                // constructor parameter.
                                                                                                                                                                                id = R.id.lytStoreAcceptence;
                                                                                                                                                                                ConstraintLayout lytStoreAcceptence = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (lytStoreAcceptence != null) {
                                                                                                                                                                                    // lytTnc is the forty-fourth lookup; failing here
                                                                                                                                                                                    // makes the message name lytTnc.
                                                                                                                                                                                    id = R.id.lytTnc;
                                                                                                                                                                                    ConstraintLayout lytTnc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (lytTnc != null) {
                                                                                                                                                                                        // RecyclerView is cast on assignment. bind sets no
                                                                                                                                                                                        // adapter, so the list shows nothing until a caller
                                                                                                                                                                                        // configures it.
                                                                                                                                                                                        id = R.id.rvStoreNear;
                                                                                                                                                                                        RecyclerView rvStoreNear = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (rvStoreNear != null) {
                                                                                                                                                                                            // tvLabel and the two tvLabel ids after it are three
                                                                                                                                                                                            // different entries, each looked up and checked on
                                                                                                                                                                                            // its own.
                                                                                                                                                                                            id = R.id.tvLabel;
                                                                                                                                                                                            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvLabel != null) {
                                                                                                                                                                                                id = R.id.tvLabelStoreAcceptence;
                                                                                                                                                                                                TextView tvLabelStoreAcceptence = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvLabelStoreAcceptence != null) {
                                                                                                                                                                                                    id = R.id.tvLabelTnc;
                                                                                                                                                                                                    TextView tvLabelTnc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvLabelTnc != null) {
                                                                                                                                                                                                        id = R.id.tvPrice;
                                                                                                                                                                                                        TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvPrice != null) {
                                                                                                                                                                                                            // The two see-all texts, tvSeeAllOverview and
                                                                                                                                                                                                            // tvSeeAllTnc, are looked up in that order. If both
                                                                                                                                                                                                            // are missing, only the first is named in the
                                                                                                                                                                                                            // message.
                                                                                                                                                                                                            id = R.id.tvSeeAllOverview;
                                                                                                                                                                                                            TextView tvSeeAllOverview = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (tvSeeAllOverview != null) {
                                                                                                                                                                                                                id = R.id.tvSeeAllTnc;
                                                                                                                                                                                                                TextView tvSeeAllTnc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (tvSeeAllTnc != null) {
                                                                                                                                                                                                                    // tvStock, the fifty-second lookup, is distinct from
                                                                                                                                                                                                                    // tvStockWeight, and both are required.
                                                                                                                                                                                                                    id = R.id.tvStock;
                                                                                                                                                                                                                    TextView tvStock = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (tvStock != null) {
                                                                                                                                                                                                                        id = R.id.tvStoreNearSeeAll;
                                                                                                                                                                                                                        TextView tvStoreNearSeeAll = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (tvStoreNearSeeAll != null) {
                                                                                                                                                                                                                            // tvTitle is the last TextView lookup; only wvTnc
                                                                                                                                                                                                                            // remains after it.
                                                                                                                                                                                                                            id = R.id.tvTitle;
                                                                                                                                                                                                                            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (tvTitle != null) {
                                                                                                                                                                                                                                // The fifty-fifth and final lookup. If only this
                                                                                                                                                                                                                                // view is missing, all other results are dropped and
                                                                                                                                                                                                                                // the message names wvTnc.
                                                                                                                                                                                                                                id = R.id.wvTnc;
                                                                                                                                                                                                                                WebView wvTnc = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                // Only a true result here reaches the constructor;
                                                                                                                                                                                                                                // every false branch in the chain ends at the throw
                                                                                                                                                                                                                                // below.
                                                                                                                                                                                                                                if (wvTnc != null) {
                                                                                                                                                                                                                                    // The root is passed as contentLayout in the first
                                                                                                                                                                                                                                    // slot and again in the slot after bottomLayout,
                                                                                                                                                                                                                                    // which is how rootLayout and contentLayout end up
                                                                                                                                                                                                                                    // as the same object.
                                                                                                                                                                                                                                    return new ProductDetailBinding(contentLayout,
                                                                                                                                                                                                                                                            appBarLayout,
                                                                                                                                                                                                                                                            backButton,
                                                                                                                                                                                                                                                            barrier,
                                                                                                                                                                                                                                                            addCartButton,
                                                                                                                                                                                                                                                            buyNowButton,
                                                                                                                                                                                                                                                            cartButton,
                                                                                                                                                                                                                                                            chipSelection,
                                                                                                                                                                                                                                                            toolbarContainer,
                                                                                                                                                                                                                                                            collapsingToolbar,
                                                                                                                                                                                                                                                            coordinatorLayout,
                                                                                                                                                                                                                                                            counterButton,
                                                                                                                                                                                                                                                            amountCustomEditText,
                                                                                                                                                                                                                                                            totalGroup,
                                                                                                                                                                                                                                                            warningLayout,
                                                                                                                                                                                                                                                            descriptionLayout,
                                                                                                                                                                                                                                                            bottomLayout,
                                                                                                                                                                                                                                                            contentLayout,
                                                                                                                                                                                                                                                            descLayout,
                                                                                                                                                                                                                                                            imageTabView,
                                                                                                                                                                                                                                                            quantityLayout,
                                                                                                                                                                                                                                                            variantSelectLayout,
                                                                                                                                                                                                                                                            titleLayout,
                                                                                                                                                                                                                                                            progressBar,
                                                                                                                                                                                                                                                            scrollView,
                                                                                                                                                                                                                                                            squareLayout,
                                                                                                                                                                                                                                                            amountCustomLayout,
                                                                                                                                                                                                                                                            toolbar,
                                                                                                                                                                                                                                                            toolbarTitle,
                                                                                                                                                                                                                                                            buyLimitText,
                                                                                                                                                                                                                                                            cartCountText,
                                                                                                                                                                                                                                                            descriptionText,
                                                                                                                                                                                                                                                            itemNameText,
                                                                                                                                                                                                                                                            itemPriceText,
                                                                                                                                                                                                                                                            cantRedeemLabel,
                                                                                                                                                                                                                                                            totalLabel,
                                                                                                                                                                                                                                                            quantityText,
                                                                                                                                                                                                                                                            stockWeightText,
                                                                                                                                                                                                                                                            totalPriceText,
                                                                                                                                                                                                                                                            variantTitleText,
                                                                                                                                                                                                                                                            warningText,
                                                                                                                                                                                                                                                            viewPager,
                                                                                                                                                                                                                                                            webDescription,
                                                                                                                                                                                                                                                            lytOverview,
                                                                                                                                                                                                                                                            lytStoreAcceptence,
                                                                                                                                                                                                                                                            lytTnc,
                                                                                                                                                                                                                                                            rvStoreNear,
                                                                                                                                                                                                                                                            tvLabel,
                                                                                                                                                                                                                                                            tvLabelStoreAcceptence,
                                                                                                                                                                                                                                                            tvLabelTnc,
                                                                                                                                                                                                                                                            tvPrice,
                                                                                                                                                                                                                                                            tvSeeAllOverview,
                                                                                                                                                                                                                                                            tvSeeAllTnc,
                                                                                                                                                                                                                                                            tvStock,
                                                                                                                                                                                                                                                            tvStoreNearSeeAll,
                                                                                                                                                                                                                                                            tvTitle,
                                                                                                                                                                                                                                                            wvTnc);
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
        // Reached only when one of the fifty-five null checks fails, with id still set to that
        // lookup's id. For example, if the first eleven lookups succeed and etAmountCustom is
        // absent, the message resolves R.id.etAmountCustom. Callers that want to recover from a
        // layout mismatch must catch NullPointerException, or ClassCastException for a wrong view
        // class.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
