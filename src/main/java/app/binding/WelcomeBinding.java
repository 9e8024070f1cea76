/*
 * Exposes the views of a welcome screen: title, subtitle, greeting and version texts, continue and
 * disable-dev-mode buttons, a BannerView, an ExpandableLayout, a FragmentContainerView and a
 * content ConstraintLayout. bind checks ten ids in a fixed order and throws on the first absent
 * one. It then returns a binding with all views resolved. container is not looked up; it is taken
 * as the root itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.bakmiandroid.app.R;
import com.google.android.material.button.MaterialButton;
import com.eldarel.wallet.common.widget.BannerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * All fields are final and public, so callers read views directly and cannot swap them once bind
 * has returned.
 */
public final class WelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView textSubtitle;

    @NonNull
    public final MaterialButton buttonContinue;

    @NonNull
    public final MaterialButton buttonDisableDevMode;

    @NonNull
    public final BannerView bannerView;

    @NonNull
    public final ExpandableLayout expandableBanner;

    @NonNull
    public final FragmentContainerView fragmentPhoneNumber;

    @NonNull
    public final ConstraintLayout layoutContent;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView textVersion;

    @NonNull
    public final AppCompatTextView textHello;

    /**
     * Private, so instances exist only through bind, which has already rejected any missing view.
     */
    private WelcomeBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppCompatTextView textTitle, @NonNull final AppCompatTextView textSubtitle,
            @NonNull final MaterialButton buttonContinue,
            @NonNull final MaterialButton buttonDisableDevMode, @NonNull final BannerView bannerView,
            @NonNull final ExpandableLayout expandableBanner,
            @NonNull final FragmentContainerView fragmentPhoneNumber,
            @NonNull final ConstraintLayout layoutContent, @NonNull final ConstraintLayout container,
            @NonNull final AppCompatTextView textVersion, @NonNull final AppCompatTextView textHello) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.buttonContinue = buttonContinue;
        this.buttonDisableDevMode = buttonDisableDevMode;
        this.bannerView = bannerView;
        this.expandableBanner = expandableBanner;
        this.fragmentPhoneNumber = fragmentPhoneNumber;
        this.layoutContent = layoutContent;
        this.container = container;
        this.textVersion = textVersion;
        this.textHello = textHello;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names differ from the ids: textTitle comes from appCompatTextView10 and
            // textSubtitle from appCompatTextView7. Renaming ids in the layout means changing
            // these lookups, not the field names.
            id = R.id.appCompatTextView10;
            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.appCompatTextView7;
            AppCompatTextView textSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = R.id.bContinue;
            MaterialButton buttonContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.bDisableDevMode;
            MaterialButton buttonDisableDevMode = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonDisableDevMode == null) {
                break missingId;
            }

            id = R.id.bannerView;
            BannerView bannerView = (BannerView) ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            id = R.id.elBanner;
            ExpandableLayout expandableBanner = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
            if (expandableBanner == null) {
                break missingId;
            }

            id = R.id.fPhoneNumber;
            // Only the container view is bound here; any fragment placed inside it is not touched
            // by this class.
            FragmentContainerView fragmentPhoneNumber = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentPhoneNumber == null) {
                break missingId;
            }

            // The view with id linearLayout9 is cast to ConstraintLayout, so the layout must
            // declare it as a ConstraintLayout or this line throws ClassCastException.
            id = R.id.linearLayout9;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // No lookup happens here: container is the same object as rootView, so it sits between
            // lookups without affecting which id gets reported; only the cast can fail.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.textVersion;
            AppCompatTextView textVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textVersion == null) {
                break missingId;
            }

            id = R.id.tvHello;
            AppCompatTextView textHello = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textHello == null) {
                break missingId;
            }

            return new WelcomeBinding((ConstraintLayout) rootView, textTitle, textSubtitle,
                    buttonContinue, buttonDisableDevMode, bannerView, expandableBanner,
                    fragmentPhoneNumber, layoutContent, container, textVersion, textHello);
        }
        // Example: if bannerView and tvHello are both absent, bannerView comes earlier in the
        // order, so id holds its value and the message names bannerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
