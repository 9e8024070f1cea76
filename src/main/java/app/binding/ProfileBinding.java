/*
 * Binds an already inflated profile screen: a LinearLayout root holding a header, toolbar, user
 * details, a biometric switch, many navigation rows and contact rows. bind looks up each required
 * child in the same order the fields are declared. Five rows and the biometric separator are
 * wrapped in nested ItemRowBinding holders rather than kept as raw views. A single private
 * constructor stores the results. The first absent id ends the lookup and raises a
 * NullPointerException naming that id, so a returned instance always has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bakmiandroid.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.eldarel.wallet.common.widget.NavigationTextView;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout activityProfileHeader;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NavigationTextView bDeeplinkTest;

  @NonNull
  public final NavigationTextView bErrorTest;

  @NonNull
  public final NavigationTextView btArchivedCard;

  @NonNull
  public final MaterialButton btEditProfile;

  @NonNull
  public final NavigationTextView btLogOut;

  @NonNull
  public final NavigationTextView btManageAddress;

  @NonNull
  public final NavigationTextView btnChangePin;

  @NonNull
  public final NavigationTextView btnDevMode;

  @NonNull
  public final NavigationTextView btnDiscoverPartner;

  @NonNull
  public final NavigationTextView btnGiveUsFeedback;

  @NonNull
  public final NavigationTextView btnRemoveSessionOnboarding;

  /**
   * Held as a nested binding rather than a View, so callers reach the row's own children through
   * it. The ln rows and separatorBiometric follow the same pattern.
   */
  @NonNull
  public final ItemRowBinding lPartner;

  @NonNull
  public final LinearLayout lineDevMode;

  @NonNull
  public final LinearLayout lineSession;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final ItemRowBinding lnCall;

  @NonNull
  public final ItemRowBinding lnChat;

  @NonNull
  public final ItemRowBinding lnEmail;

  @NonNull
  public final ItemRowBinding lnHelp;

  @NonNull
  public final ItemRowBinding lnRegisterMerchant;

  @NonNull
  public final NavigationTextView ntvContactCall;

  @NonNull
  public final NavigationTextView ntvContactEmail;

  @NonNull
  public final NavigationTextView ntvContactWhatsapp;

  @NonNull
  public final NavigationTextView ntvHelpCenter;

  @NonNull
  public final NavigationTextView ntvPrivacyPolicy;

  @NonNull
  public final NavigationTextView ntvRegisterMerchant;

  @NonNull
  public final NavigationTextView ntvTermsCondition;

  @NonNull
  public final AppCompatTextView profileUserPhone;

  @NonNull
  public final AppCompatTextView profileUsername;

  /**
   * Despite its name, this is bound as an ItemRowBinding exactly like the rows above, so the view
   * at this id must have the layout ItemRowBinding.bind expects.
   */
  @NonNull
  public final ItemRowBinding separatorBiometric;

  @NonNull
  public final SwitchCompat switchBiometric;

  @NonNull
  public final AppCompatTextView textVersion;

  @NonNull
  public final AppCompatTextView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ProfileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout activityProfileHeader, @NonNull AppBarLayout appBarLayout,
      @NonNull NavigationTextView bDeeplinkTest, @NonNull NavigationTextView bErrorTest,
      @NonNull NavigationTextView btArchivedCard, @NonNull MaterialButton btEditProfile,
      @NonNull NavigationTextView btLogOut, @NonNull NavigationTextView btManageAddress,
      @NonNull NavigationTextView btnChangePin, @NonNull NavigationTextView btnDevMode,
      @NonNull NavigationTextView btnDiscoverPartner,
      @NonNull NavigationTextView btnGiveUsFeedback,
      @NonNull NavigationTextView btnRemoveSessionOnboarding, @NonNull ItemRowBinding lPartner,
      @NonNull LinearLayout lineDevMode, @NonNull LinearLayout lineSession,
      @NonNull LinearLayout llContactUs, @NonNull ItemRowBinding lnCall,
      @NonNull ItemRowBinding lnChat, @NonNull ItemRowBinding lnEmail, @NonNull ItemRowBinding lnHelp,
      @NonNull ItemRowBinding lnRegisterMerchant, @NonNull NavigationTextView ntvContactCall,
      @NonNull NavigationTextView ntvContactEmail, @NonNull NavigationTextView ntvContactWhatsapp,
      @NonNull NavigationTextView ntvHelpCenter, @NonNull NavigationTextView ntvPrivacyPolicy,
      @NonNull NavigationTextView ntvRegisterMerchant,
      @NonNull NavigationTextView ntvTermsCondition, @NonNull AppCompatTextView profileUserPhone,
      @NonNull AppCompatTextView profileUsername, @NonNull ItemRowBinding separatorBiometric,
      @NonNull SwitchCompat switchBiometric, @NonNull AppCompatTextView textVersion,
      @NonNull AppCompatTextView titleToolbar, @NonNull Toolbar toolbar,
      @NonNull ShapeableImageView userPhoto) {
    this.rootView = rootView;
    this.activityProfileHeader = activityProfileHeader;
    this.appBarLayout = appBarLayout;
    this.bDeeplinkTest = bDeeplinkTest;
    this.bErrorTest = bErrorTest;
    this.btArchivedCard = btArchivedCard;
    this.btEditProfile = btEditProfile;
    this.btLogOut = btLogOut;
    this.btManageAddress = btManageAddress;
    this.btnChangePin = btnChangePin;
    this.btnDevMode = btnDevMode;
    this.btnDiscoverPartner = btnDiscoverPartner;
    this.btnGiveUsFeedback = btnGiveUsFeedback;
    this.btnRemoveSessionOnboarding = btnRemoveSessionOnboarding;
    this.lPartner = lPartner;
    this.lineDevMode = lineDevMode;
    this.lineSession = lineSession;
    this.llContactUs = llContactUs;
    this.lnCall = lnCall;
    this.lnChat = lnChat;
    this.lnEmail = lnEmail;
    this.lnHelp = lnHelp;
    this.lnRegisterMerchant = lnRegisterMerchant;
    this.ntvContactCall = ntvContactCall;
    this.ntvContactEmail = ntvContactEmail;
    this.ntvContactWhatsapp = ntvContactWhatsapp;
    this.ntvHelpCenter = ntvHelpCenter;
    this.ntvPrivacyPolicy = ntvPrivacyPolicy;
    this.ntvRegisterMerchant = ntvRegisterMerchant;
    this.ntvTermsCondition = ntvTermsCondition;
    this.profileUserPhone = profileUserPhone;
    this.profileUsername = profileUsername;
    this.separatorBiometric = separatorBiometric;
    this.switchBiometric = switchBiometric;
    this.textVersion = textVersion;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.userPhoto = userPhoto;
  }

  /**
   * Returns the same root bind was given, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works on a view that has already been inflated; the caller is responsible for inflating the
   * matching layout. The root must be a LinearLayout and must contain every id below.
   */
  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips construction and falls through to the error path with id
    // still set to the failing lookup. For example, if btLogOut and textVersion are both absent,
    // the loop stops at btLogOut, so only btLogOut is reported.
    missingId: {
      id = R.id.activity_profile_header;
      // The result is assigned to a typed local. If a view of another class sits at this id, the
      // assignment throws ClassCastException instead of the missing-id message. This holds for
      // every typed lookup here.
      ConstraintLayout activityProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityProfileHeader == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bDeeplinkTest;
      // Rows such as bDeeplinkTest and bErrorTest are required like every other lookup, so a
      // layout without them makes bind fail.
      NavigationTextView bDeeplinkTest = ViewBindings.findChildViewById(rootView, id);
      if (bDeeplinkTest == null) {
        break missingId;
      }

      id = R.id.bErrorTest;
      NavigationTextView bErrorTest = ViewBindings.findChildViewById(rootView, id);
      if (bErrorTest == null) {
        break missingId;
      }

      id = R.id.btArchivedCard;
      NavigationTextView btArchivedCard = ViewBindings.findChildViewById(rootView, id);
      if (btArchivedCard == null) {
        break missingId;
      }

      id = R.id.btEditProfile;
      MaterialButton btEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btEditProfile == null) {
        break missingId;
      }

      id = R.id.btLogOut;
      NavigationTextView btLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btLogOut == null) {
        break missingId;
      }

      id = R.id.btManageAddress;
      NavigationTextView btManageAddress = ViewBindings.findChildViewById(rootView, id);
      if (btManageAddress == null) {
        break missingId;
      }

      id = R.id.btnChangePin;
      NavigationTextView btnChangePin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePin == null) {
        break missingId;
      }

      id = R.id.btnDevMode;
      NavigationTextView btnDevMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDevMode == null) {
        break missingId;
      }

      id = R.id.btnDiscoverPartner;
      NavigationTextView btnDiscoverPartner = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscoverPartner == null) {
        break missingId;
      }

      id = R.id.btnGiveUsFeedback;
      NavigationTextView btnGiveUsFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnGiveUsFeedback == null) {
        break missingId;
      }

      id = R.id.btnRemoveSessionOnboarding;
      NavigationTextView btnRemoveSessionOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveSessionOnboarding == null) {
        break missingId;
      }

      id = R.id.lPartner;
      // Looked up as a plain View because it is only passed on to ItemRowBinding.bind, which runs
      // after the null check and so is never given null from here. Any exception it throws
      // propagates without the missing-id message.
      View lPartner = ViewBindings.findChildViewById(rootView, id);
      if (lPartner == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups; if one of those fails, this object
      // is simply discarded with the rest.
      ItemRowBinding binding_lPartner = ItemRowBinding.bind(lPartner);

      id = R.id.lineDevMode;
      LinearLayout lineDevMode = ViewBindings.findChildViewById(rootView, id);
      if (lineDevMode == null) {
        break missingId;
      }

      id = R.id.lineSession;
      LinearLayout lineSession = ViewBindings.findChildViewById(rootView, id);
      if (lineSession == null) {
        break missingId;
      }

      id = R.id.llContactUs;
      LinearLayout llContactUs = ViewBindings.findChildViewById(rootView, id);
      if (llContactUs == null) {
        break missingId;
      }

      id = R.id.lnCall;
      // The same look-up-then-wrap sequence repeats for lnCall, lnChat, lnEmail, lnHelp and
      // lnRegisterMerchant, each wrapped only after its own null check.
      View lnCall = ViewBindings.findChildViewById(rootView, id);
      if (lnCall == null) {
        break missingId;
      }
      ItemRowBinding binding_lnCall = ItemRowBinding.bind(lnCall);

      id = R.id.lnChat;
      View lnChat = ViewBindings.findChildViewById(rootView, id);
      if (lnChat == null) {
        break missingId;
      }
      ItemRowBinding binding_lnChat = ItemRowBinding.bind(lnChat);

      id = R.id.lnEmail;
      View lnEmail = ViewBindings.findChildViewById(rootView, id);
      if (lnEmail == null) {
        break missingId;
      }
      ItemRowBinding binding_lnEmail = ItemRowBinding.bind(lnEmail);

      id = R.id.lnHelp;
      View lnHelp = ViewBindings.findChildViewById(rootView, id);
      if (lnHelp == null) {
        break missingId;
      }
      ItemRowBinding binding_lnHelp = ItemRowBinding.bind(lnHelp);

      id = R.id.lnRegisterMerchant;
      View lnRegisterMerchant = ViewBindings.findChildViewById(rootView, id);
      if (lnRegisterMerchant == null) {
        break missingId;
      }
      ItemRowBinding binding_lnRegisterMerchant = ItemRowBinding.bind(lnRegisterMerchant);

      id = R.id.ntvContactCall;
      NavigationTextView ntvContactCall = ViewBindings.findChildViewById(rootView, id);
      if (ntvContactCall == null) {
        break missingId;
      }

      id = R.id.ntvContactEmail;
      NavigationTextView ntvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (ntvContactEmail == null) {
        break missingId;
      }

      id = R.id.ntvContactWhatsapp;
      NavigationTextView ntvContactWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ntvContactWhatsapp == null) {
        break missingId;
      }

      id = R.id.ntvHelpCenter;
      NavigationTextView ntvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (ntvHelpCenter == null) {
        break missingId;
      }

      id = R.id.ntvPrivacyPolicy;
      NavigationTextView ntvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (ntvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ntvRegisterMerchant;
      NavigationTextView ntvRegisterMerchant = ViewBindings.findChildViewById(rootView, id);
      if (ntvRegisterMerchant == null) {
        break missingId;
      }

      id = R.id.ntvTermsCondition;
      NavigationTextView ntvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (ntvTermsCondition == null) {
        break missingId;
      }

      id = R.id.profileUserPhone;
      AppCompatTextView profileUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (profileUserPhone == null) {
        break missingId;
      }

      id = R.id.profileUsername;
      AppCompatTextView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.separatorBiometric;
      // Wrapped like the rows, so a plain divider view without the children ItemRowBinding.bind
      // expects would fail inside that call, not in the null check.
      View separatorBiometric = ViewBindings.findChildViewById(rootView, id);
      if (separatorBiometric == null) {
        break missingId;
      }
      ItemRowBinding binding_separatorBiometric = ItemRowBinding.bind(separatorBiometric);

      id = R.id.switchBiometric;
      SwitchCompat switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.textVersion;
      AppCompatTextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      AppCompatTextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AppCompat Toolbar, so the view at this id must be that class or a subclass.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userPhoto;
      ShapeableImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      // None of the fields is the root itself, so a root that is not a LinearLayout passes all the
      // lookups above and fails only here, with ClassCastException.
      return new ProfileBinding((LinearLayout) rootView, activityProfileHeader, appBarLayout,
          bDeeplinkTest, bErrorTest, btArchivedCard, btEditProfile, btLogOut, btManageAddress,
          btnChangePin, btnDevMode, btnDiscoverPartner, btnGiveUsFeedback,
          btnRemoveSessionOnboarding, binding_lPartner, lineDevMode, lineSession, llContactUs,
          binding_lnCall, binding_lnChat, binding_lnEmail, binding_lnHelp,
          binding_lnRegisterMerchant, ntvContactCall, ntvContactEmail, ntvContactWhatsapp,
          ntvHelpCenter, ntvPrivacyPolicy, ntvRegisterMerchant, ntvTermsCondition, profileUserPhone,
          profileUsername, binding_separatorBiometric, switchBiometric, textVersion, titleToolbar,
          toolbar, userPhoto);
    }
    // Reached only through a break, so id holds the first missing view. A missing userPhoto gives
    // a message ending in id/userPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
