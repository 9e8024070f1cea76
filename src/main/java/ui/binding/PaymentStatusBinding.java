/*
 * Gathers typed references to twenty-nine descendant views under a root that must be a
 * LinearLayout, among them buttons, text views, two ConstraintLayout Groups, a NestedScrollView
 * and a WebView. There is no inflate factory here, so a caller inflates the matching layout itself
 * and passes the root to bind. Because the constructor is private, bind is the only way to build
 * an instance. bind looks up every id in a fixed order and either returns a fully populated object
 * or throws, naming the first id it could not find. getRoot returns that same LinearLayout.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.bakmiandroid.app.catalog.R;
import com.google.android.material.appbar.AppBarLayout;
import com.eldarel.wallet.common.widget.TitleTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentStatusBinding implements ViewBinding {
    /**
     * The view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton backButton;

    /**
     * Typed as TitleTextView, a widget class imported from another package, so bind's cast fails
     * with ClassCastException if the view under ttvOrderNumber is any other TextView.
     */
    @NonNull
    public final TitleTextView orderNumberText;

    /**
     * Bound from the id llContent but typed as ConstraintLayout, so the view the layout places
     * under that id must be a ConstraintLayout or bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Button checkOrderButton;

    @NonNull
    public final AppCompatImageView contactPhoneButton;

    @NonNull
    public final AppCompatImageView contactWhatsappButton;

    /**
     * A ConstraintLayout Group: changing its visibility is applied to every view it references,
     * and that can override visibility set on those views one by one.
     */
    @NonNull
    public final Group contactGroup;

    @NonNull
    public final Button copyButton;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView itemsLabel;

    @NonNull
    public final LinearLayout instructionLayout;

    @NonNull
    public final TextView totalAmountLabel;

    @NonNull
    public final TextView totalPaymentLabel;

    @NonNull
    public final TextView uniqueCodeLabel;

    /**
     * Works through the same Group mechanism as contactGroup; which views it controls is set by
     * its referenced ids in the layout, not here.
     */
    @NonNull
    public final Group uniqueCodeGroup;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView completedSubtitle;

    @NonNull
    public final TextView needHelpSubtitle;

    @NonNull
    public final TextView completedTitle;

    @NonNull
    public final TextView needHelpTitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView totalAmountText;

    @NonNull
    public final TextView totalPaymentText;

    @NonNull
    public final TextView uniqueCodeText;

    /**
     * bind only finds and casts this view; no WebView setup such as settings or clients happens in
     * this class.
     */
    @NonNull
    public final WebView instructionWebView;

    /**
     * Parameters come in a different order from the field declarations, and only the assignments
     * below link each argument to its field. With this many TextView parameters, a swapped
     * argument in bind compiles without error and wires the wrong widget, so any edit must keep
     * bind's argument list aligned with this signature.
     */
    private PaymentStatusBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull ImageButton backButton, @NonNull Button checkOrderButton,
            @NonNull AppCompatImageView contactPhoneButton,
            @NonNull AppCompatImageView contactWhatsappButton, @NonNull Button copyButton,
            @NonNull ConstraintLayout topLayout, @NonNull Group contactGroup,
            @NonNull Group uniqueCodeGroup, @NonNull TextView itemsLabel,
            @NonNull TextView totalAmountLabel, @NonNull TextView totalPaymentLabel,
            @NonNull TextView uniqueCodeLabel, @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayout instructionLayout, @NonNull NestedScrollView scrollView,
            @NonNull TextView completedSubtitle, @NonNull TextView needHelpSubtitle,
            @NonNull TextView completedTitle, @NonNull TextView needHelpTitle,
            @NonNull Toolbar toolbar, @NonNull TitleTextView orderNumberText,
            @NonNull TextView toolbarTitle, @NonNull TextView totalAmountText,
            @NonNull TextView totalPaymentText, @NonNull TextView uniqueCodeText,
            @NonNull View divider1, @NonNull View divider2, @NonNull WebView instructionWebView) {
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.checkOrderButton = checkOrderButton;
        this.contactPhoneButton = contactPhoneButton;
        this.contactWhatsappButton = contactWhatsappButton;
        this.copyButton = copyButton;
        this.contactGroup = contactGroup;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.itemsLabel = itemsLabel;
        this.instructionLayout = instructionLayout;
        this.totalAmountLabel = totalAmountLabel;
        this.totalPaymentLabel = totalPaymentLabel;
        this.uniqueCodeLabel = uniqueCodeLabel;
        this.uniqueCodeGroup = uniqueCodeGroup;
        this.completedSubtitle = completedSubtitle;
        this.needHelpSubtitle = needHelpSubtitle;
        this.completedTitle = completedTitle;
        this.needHelpTitle = needHelpTitle;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.orderNumberText = orderNumberText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.toolbarTitle = toolbarTitle;
        this.totalAmountText = totalAmountText;
        this.totalPaymentText = totalPaymentText;
        this.uniqueCodeText = uniqueCodeText;
        this.instructionWebView = instructionWebView;
    }

    /**
     * rootView must be a LinearLayout, and each looked-up child must match its cast type. A
     * present view of the wrong class throws ClassCastException, which is separate from the
     * missing-id path below.
     */
    @NonNull
    public static PaymentStatusBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // The block is left by break at the first null lookup, and id still holds that lookup's
        // id. For example, if the layout lacks gUniqueCode, the eight lookups before it succeed,
        // id is R.id.gUniqueCode, and the exception names that entry; the later ids are never
        // checked.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bBack;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.bCheckOrder;
            Button checkOrderButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (checkOrderButton == null) {
                break missingId;
            }

            id = R.id.bContactPhone;
            AppCompatImageView contactPhoneButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneButton == null) {
                break missingId;
            }

            id = R.id.bContactWhatsapp;
            AppCompatImageView contactWhatsappButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (contactWhatsappButton == null) {
                break missingId;
            }

            id = R.id.bCopy;
            Button copyButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }

            // The view found under clTop is held here as infoLayout but stored in the topLayout
            // field; it reaches the constructor as its eighth argument.
            id = R.id.clTop;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.gContact;
            Group contactGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (contactGroup == null) {
                break missingId;
            }

            id = R.id.gUniqueCode;
            Group uniqueCodeGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (uniqueCodeGroup == null) {
                break missingId;
            }

            id = R.id.lbItems;
            TextView itemsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemsLabel == null) {
                break missingId;
            }

            id = R.id.lbTotalAmount;
            TextView totalAmountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalAmountLabel == null) {
                break missingId;
            }

            id = R.id.lbTotalPayment;
            TextView totalPaymentLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalPaymentLabel == null) {
                break missingId;
            }

            id = R.id.lbUniqueCode;
            TextView uniqueCodeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (uniqueCodeLabel == null) {
                break missingId;
            }

            id = R.id.llContent;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.llInstruction;
            LinearLayout instructionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (instructionLayout == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.subCompletedPayment;
            TextView completedSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (completedSubtitle == null) {
                break missingId;
            }

            id = R.id.subNeedHelp;
            TextView needHelpSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (needHelpSubtitle == null) {
                break missingId;
            }

            id = R.id.tCompletedPayment;
            TextView completedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (completedTitle == null) {
                break missingId;
            }

            id = R.id.tNeedHelp;
            TextView needHelpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (needHelpTitle == null) {
                break missingId;
            }

            // Unlike every other id in this method, this one comes from the
            // com.stripe.android.payments R class rather than the app's R, so the layout must use
            // exactly that resource id for the toolbar.
            id = com.stripe.android.payments.R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.ttvOrderNumber;
            TitleTextView orderNumberText = (TitleTextView) ViewBindings.findChildViewById(rootView, id);
            if (orderNumberText == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalAmount;
            TextView totalAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalAmountText == null) {
                break missingId;
            }

            id = R.id.tvTotalPayment;
            TextView totalPaymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalPaymentText == null) {
                break missingId;
            }

            id = R.id.tvUniqueCode;
            TextView uniqueCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (uniqueCodeText == null) {
                break missingId;
            }

            id = R.id.v1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.v2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.wvInstruction;
            WebView instructionWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (instructionWebView == null) {
                break missingId;
            }

            // The cast of the root runs only after all twenty-nine lookups succeed, so a root of
            // the wrong type shows up as ClassCastException only for layouts that are otherwise
            // complete.
            return new PaymentStatusBinding((LinearLayout) rootView, appBar, backButton,
                    checkOrderButton, contactPhoneButton, contactWhatsappButton, copyButton,
                    infoLayout, contactGroup, uniqueCodeGroup, itemsLabel, totalAmountLabel,
                    totalPaymentLabel, uniqueCodeLabel, contentLayout, instructionLayout,
                    scrollView, completedSubtitle, needHelpSubtitle, completedTitle, needHelpTitle,
                    toolbar, orderNumberText, toolbarTitle, totalAmountText, totalPaymentText,
                    uniqueCodeText, divider1, divider2, instructionWebView);
        }
        // getResourceName converts the failing int id into its package:type/entry name for the
        // message, and throws Resources.NotFoundException itself if the id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's concrete
     * type without a cast.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
