/*
 * Builds the profile screen: it fills rows from remote app config, shows the signed-in user from
 * an activity-scoped view model, and routes row taps to navigation, web pages, system intents or
 * bottom sheets. setupViews runs once per view from onViewCreated and calls the bind* methods in a
 * fixed order; later calls can hide rows that earlier calls gave listeners. PIN change and
 * biometric enabling both read the user on the IO dispatcher, then start PinActivity on the main
 * thread through launchers registered as fields. Logout and the dev settings sheet both go through
 * clearData, which runs the follow-up action only when the view model reports success.
 */
package com.eldarel.wallet.ui.profile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import bottomsheet.CodeEntrySheet
import bottomsheet.DeeplinkSheet
import bottomsheet.DevSettingsSheet
import com.bakmiandroid.app.R
import com.eldarel.common.model.remote_config.AppConfig
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.navigateIfDifferent
import app.binding.ProfileBinding
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.pin.PinActivity
import remoteconfig.PaymentSubscriptionProvider
import di.serviceLocator
import app.loading.ConfirmationDialogFragment
import com.instabug.library.ui.onboarding.WelcomeMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mail.composeEmail
import app.network.MerchantWalletApi
import app.network.NetworkState
import app.network.stateNetworkCall
import app.prefs.PrefKey
import app.util.AnalyticsTracker
import app.util.handleFragmentError
import app.util.hide
import app.util.loadUrl as loadImage
import app.util.openWhatsApp
import app.util.show
import app.util.showFragmentToast
import app.util.showLogoutDialog
import app.util.showMessage
import app.util.viewBinding
import viewmodel.ProfileViewModel

class ProfileFragment : BaseFragment(R.layout.fragment_profile) {
    /**
     * Scoped to the host activity, so the view model is shared with other fragments of that
     * activity and outlives this fragment's view.
     */
    private val viewModel by viewModels<ProfileViewModel>(ownerProducer = { requireActivity() })

    /**
     * Bound lazily to the current view, so it is valid only while the fragment has a view.
     */
    private val binding: ProfileBinding by viewBinding(ProfileBinding::bind)

    /* PROPERTIES */

    private val biometricLauncher = registerForActivityResult(object :
        ActivityResultContract<PinRequest, @JvmSuppressWildcards Boolean>() {
        override fun createIntent(context: Context, input: PinRequest): Intent {
            // Uses requireContext() rather than the context passed in, so the fragment must be
            // attached when launching.
            return PinActivity.launchChange(requireContext(), input.email, input.phoneNumber)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }) {
        onBiometricResult(it)
    }

    /**
     * Same contract shape as biometricLauncher, but it builds the intent with launchValidate and
     * hands the result to onPinChangeResult.
     */
    private val pinChangeLauncher = registerForActivityResult(object :
        ActivityResultContract<PinRequest, @JvmSuppressWildcards Boolean>() {
        override fun createIntent(context: Context, input: PinRequest): Intent {
            return PinActivity.launchValidate(requireContext(), input.email, input.phoneNumber)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }) {
        onPinChangeResult(it)
    }

    /* FUNCTIONS */
    private class PinRequest(val email: String?, val phoneNumber: PhoneNumber?)

    private fun setupViews() {
        val config = PaymentSubscriptionProvider.getAppConfig()

        /**
         * Shows fixed text, not a value read from the build.
         */
        binding.textVersion.text = "v2.31"

        bindContactSection(config)
        bindMerchantSection()
        bindPartnerSection()
        bindMyCardSection()
        bindShippingAddressSection()
        bindProfileDetailsSection()
        bindDevOptionsSection()
        bindSecuritySection()
        bindSupportSection()
        bindAccountSection()
        bindLegalSection()
    }

    /**
     * The contact block shows only when config and config.contact are both non-null. Each channel
     * then hides itself on its own when its value is null or empty.
     */
    private fun bindContactSection(config: AppConfig?) {
        hide(binding.ntvHelpCenter)
        hide(binding.lnHelp.root)

        show(binding.llContactUs)
        with(binding) {
            if (config != null && config.contact != null) {
                show(llContactUs)
                val contact = config.contact

                // contact us whatsapp
                val wa = contact?.whatsapp?.label
                val waNumber = contact?.whatsapp?.value
                bindWhatsappSection(wa, waNumber)

                // Contact us email
                val email = contact?.email?.label
                val emailNumber = contact?.email?.value
                bindEmailSection(email, emailNumber)

                // Contact us call
                val call = contact?.call?.label
                val callNumber = contact?.call?.value
                bindCallSection(call, callNumber)
            } else {
                hide(llContactUs)
            }
        }
    }

    /**
     * Visibility depends only on the address value. An empty label leaves the layout's default
     * text, but the row stays clickable.
     */
    private fun bindEmailSection(email: String?, emailNumber: String?) {
        with(binding) {
            if (!emailNumber.isNullOrEmpty()) {
                show(ntvContactEmail)
                show(lnEmail.root)
                if (!email.isNullOrEmpty()) ntvContactEmail.setText(email)
                ntvContactEmail.setOnClickListener { sendEmail(emailNumber, ntvContactEmail) }
            } else {
                hide(ntvContactEmail)
                hide(lnEmail.root)
            }
        }
    }

    private fun sendEmail(emailNumber: String?, view: View) {
        // Passes empty subject and body. Nothing happens if the fragment is detached.
        context?.let { composeEmail(it, emailNumber, "", "") }
    }

    private fun bindWhatsappSection(wa: String?, waNumber: String?) {
        with(binding) {
            if (!waNumber.isNullOrEmpty()) {
                show(ntvContactWhatsapp)
                show(lnChat.root)
                val chatOnly = resources.getString(R.string.label_chat_only)
                // For example, a label "Support" becomes "Support " followed by the
                // label_chat_only string; with no label the layout text is kept.
                if (!wa.isNullOrEmpty()) ntvContactWhatsapp.setText("$wa $chatOnly")
                ntvContactWhatsapp.setOnClickListener { openWhatsappChat(waNumber, ntvContactWhatsapp) }
            } else {
                hide(ntvContactWhatsapp)
                hide(lnChat.root)
            }
        }
    }

    private fun openWhatsappChat(waNumber: String, v: View) {
        // Skipped when the fragment has no activity.
        activity?.let {
            it.openWhatsApp(waNumber)
        }
    }

    private fun bindCallSection(call: String?, callNumber: String?) {
        with(binding) {
            if (!callNumber.isNullOrEmpty()) {
                show(ntvContactCall)
                show(lnCall.root)
                if (!call.isNullOrEmpty()) ntvContactCall.setText(call)
                ntvContactCall.setOnClickListener { dialPhone(callNumber, ntvContactCall) }
            } else {
                hide(ntvContactCall)
                hide(lnCall.root)
            }
        }
    }

    /**
     * Both merchant rows are always hidden and get no listeners.
     */
    private fun bindMerchantSection() {
        with(binding) {
            hide(ntvRegisterMerchant)
            hide(lnRegisterMerchant.root)
        }
    }

    private fun bindPartnerSection() {
        with(binding) {
            hide(btnDiscoverPartner)
            hide(lPartner.root)
        }
    }

    private fun bindMyCardSection() {
        with(binding) {
            btArchivedCard.setOnClickListener { openArchivedCards(btArchivedCard) }
        }
    }

    private fun bindShippingAddressSection() {
        binding.btManageAddress.setOnClickListener { openManageShippingAddress(binding.btManageAddress) }
    }

    private fun bindProfileDetailsSection() {
        binding.btEditProfile.setOnClickListener { openEditProfile(binding.btEditProfile) }
    }

    /**
     * These listeners are bound here, but bindAccountSection, called later in setupViews, hides
     * the same buttons.
     */
    private fun bindDevOptionsSection() {
        with(binding) {
            btnRemoveSessionOnboarding.setOnClickListener { removeOnboardingFlag(btnRemoveSessionOnboarding) }
            btnDevMode.setOnClickListener { showDeleteAccountDialog(btnDevMode) }
            bErrorTest.setOnClickListener { showErrorTestDialog(bErrorTest) }
            bDeeplinkTest.setOnClickListener { showDeeplinkTestDialog(bDeeplinkTest) }
        }
    }

    private fun bindSecuritySection() {
        with(binding) {
            btnChangePin.setOnClickListener { loadUserInfo(btnChangePin) }

            // BIOMETRIC OPTION
            if (viewModel.isBiometricSupported()) {
                show(switchBiometric)
                show(separatorBiometric.root)
                switchBiometric.isChecked = viewModel.isBiometricEnabled()
                switchBiometric.setOnCheckedChangeListener { buttonView, isChecked -> onBiometricToggled(buttonView, isChecked) }
            } else {
                hide(switchBiometric)
                hide(separatorBiometric.root)
            }
        }
    }

    private fun bindSupportSection() {
        with(binding) {
            ntvHelpCenter.setOnClickListener { openHelpCenter(ntvHelpCenter) }
            btnGiveUsFeedback.setOnClickListener { openDevMode(btnGiveUsFeedback) }
        }
    }

    /**
     * Runs after bindDevOptionsSection, so these hide calls win over the listeners set there.
     */
    private fun bindAccountSection() {
        with(binding) {
            // Developer and test entries stay hidden
            hide(bErrorTest)
            hide(lineDevMode)
            hide(btnDevMode)
            hide(lineSession)
            hide(bDeeplinkTest)
            hide(btnRemoveSessionOnboarding)

            btLogOut.setOnClickListener { showLogoutDialog(btLogOut) }
        }
    }

    private fun bindLegalSection() {
        with(binding) {
            ntvPrivacyPolicy.setOnClickListener { openPrivacyPolicy(ntvPrivacyPolicy) }
            ntvTermsCondition.setOnClickListener { openTermsAndConditions(ntvTermsCondition) }
        }
    }

    private fun showErrorTestDialog(view: View) {
        // The code typed into the sheet is sent as the status of a test request. The API is
        // resolved from the service locator's root scope on the IO dispatcher.
        val codeEntrySheet = CodeEntrySheet(onCode = { code ->
            lifecycleScope.launch(Dispatchers.IO) {
                val requestResult = stateNetworkCall {
                    val api = serviceLocator(this@ProfileFragment).rootScope
                            .get(MerchantWalletApi::class, null, null) as MerchantWalletApi
                    api.errorRequest(
                        status = code
                    )
                }

                // UI work moves back to the main thread. Success shows the returned value as a
                // toast; any other state goes to the shared fragment error handler.
                launch(Dispatchers.Main) {
                    if (requestResult is NetworkState.Success) {
                        showFragmentToast(requestResult.value.toString())
                    } else {
                        handleFragmentError(requestResult)
                    }
                }
            }
        })
        codeEntrySheet.show(childFragmentManager, "ErrorTest")
    }

    private fun showDeeplinkTestDialog(view: View) {
        val dialog = DeeplinkSheet()
        dialog.show(childFragmentManager, null)
    }

    private fun dialPhone(phone: String?, view: View) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. With no
        // dialer app, the exception is printed instead of crashing the tap.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Reading the user happens on IO. The launcher is then started on Main, since activity results
     * must be launched from the main thread.
     */
    private fun loadUserInfo(view: View) {
        lifecycleScope.launch(Dispatchers.IO) {
            val user = viewModel.getUserRepo().getUser()
            val email = user?.email
            // The phone number is parsed only when present, so a user without a phone sends a null
            // phoneNumber.
            val phoneNumber = user?.phone?.let { PhoneNumber.parse(it) }

            launch(Dispatchers.Main) {
                pinChangeLauncher.launch(PinRequest(email, phoneNumber))
            }
        }
    }

    /**
     * Turning the switch off saves at once. Turning it on saves nothing until the PIN flow reports
     * back through onBiometricResult.
     */
    private fun onBiometricToggled(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            lifecycleScope.launch(Dispatchers.IO) {
                val user = viewModel.getUserRepo().getUser()
                val email = user?.email
                val phoneNumber = user?.phone?.let { PhoneNumber.parse(it) }

                launch(Dispatchers.Main) {
                    biometricLauncher.launch(PinRequest(email, phoneNumber))
                }
            }
        } else {
            viewModel.setBiometricEnabled(isChecked)
        }
    }

    private fun openHelpCenter(view: View) {
        startActivity(
            // Help center
            WebViewActivity.createIntent(
                requireActivity(),
                HELP_CENTER_URL,
                getString(R.string.label_help_center)
            )
        )
    }

    private fun openDevMode(view: View) {
        // This is the handler for the feedback button; it shows the Instabug live welcome message.
        com.instabug.library.Instabug.showWelcomeMessage(WelcomeMessage.State.LIVE)
    }

    private fun showLogoutDialog(view: View) {
        // The inner call has a Context receiver and a positiveAction argument, so it resolves to
        // the imported Context extension, not to this member.
        context?.let { context ->
            context.showLogoutDialog(
                positiveAction = {
                    clearData {
                        // CLEAR_TOP with NEW_TASK starts login at the root of a task. Finishing
                        // the current activity then drops the profile screen from the back stack.
                        val loginIntent = Intent(activity, AuthenticationActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(loginIntent)
                        activity?.finish()
                    }
                }
            )
        }
    }

    private fun openPrivacyPolicy(view: View) {
        // Get from provider
        val config = PaymentSubscriptionProvider.getAppConfig()
        var privacyPolicyUrl = config?.privacyPolicyUrl
        // Falls back to the built-in page when config is null or the URL is null or empty, for
        // example a config value of "".
        if (privacyPolicyUrl.isNullOrEmpty()) privacyPolicyUrl = PRIVACY_POLICY_URL

        startActivity(
            // Privacy Policy
            WebViewActivity.createIntent(
                requireActivity(),
                privacyPolicyUrl,
                getString(R.string.label_privacy_policy)
            )
        )
    }

    private fun openTermsAndConditions(view: View) {
        // Get from provider
        val config = PaymentSubscriptionProvider.getAppConfig()
        var termsAndCondition = config?.termsAndConditionUrl
        // Same fallback rule as the privacy policy, using the built-in terms URL.
        if (termsAndCondition.isNullOrEmpty()) termsAndCondition = TERMS_AND_CONDITION_URL

        startActivity(
            // Terms & Conditions
            WebViewActivity.createIntent(
                requireActivity(),
                termsAndCondition,
                getString(R.string.label_terms_and_condition)
            )
        )
    }

    private fun openArchivedCards(view: View) {
        navigate(R.id.action_profileFragment_to_archiveCardFragment)
    }

    private fun openManageShippingAddress(view: View) {
        // Uses the nav controller found from the clicked view, not the BaseFragment navigate
        // helper used by the other rows.
        Navigation.findNavController(view).navigateIfDifferent(R.id.action_profileFragment_to_manageShippingAddressFragment)
    }

    private fun openEditProfile(view: View) {
        navigate(R.id.action_profileFragment_to_formProfileFragment)
    }

    private fun removeOnboardingFlag(view: View) {
        // Needs an attached context whose application is TadaApp.
        val app = context?.applicationContext as TadaApp
        with(app.sharedPref.edit()) {
            // Writes false for the onboarding key; apply() saves to disk asynchronously.
            putBoolean(PrefKey.IS_ONBOARD.toString(), false)
            apply()
        }
        showMessage(requireContext(), "Remove OnBoarding Success")
    }

    private fun showDeleteAccountDialog(view: View) {
        // After a successful clearData the activity is cast to BaseActivity and the app exits; on
        // failure only a message is shown.
        val dialog = DevSettingsSheet(onUpdate = {
            clearData {
                (activity as BaseActivity).exitApp()
            }
        })
        dialog.show(childFragmentManager, null)
    }

    /* CALLBACKS */

    private fun onBiometricResult(isEnabled: Boolean) {
        // Setting isChecked fires the checked listener only when the value changes. If the PIN
        // flow returns false while the switch is on, the switch turns off,
        // onBiometricToggled(false) saves false, and this line saves false again.
        binding.switchBiometric.isChecked = isEnabled
        viewModel.setBiometricEnabled(isEnabled)
    }

    private fun clearData(action: () -> Unit) {
        // On success, logs a logout event with the user bundle when a user can be rebuilt from the
        // result, then runs the action. On failure, action is skipped and the error text is shown,
        // or a fixed message when it is null.
        viewModel.clearData {
            if (it.isSuccess) {
                val user = it.populateUser()
                if (user != null) {
                    AnalyticsTracker.getInstance().logEvent(
                        "logout",
                        AnalyticsTracker.EventParams.userBundle(user)
                    )
                }

                action()
            } else {
                showMessage(requireContext(), it.errorMessage ?: "error when clear data")
            }
        }
    }

    /**
     * Callback when using success enabled pin.
     */
    private fun onPinChangeResult(isSucces: Boolean) {
        // A failed or cancelled PIN flow shows nothing.
        if (isSucces) {
            ConfirmationDialogFragment.create {
                title = getString(R.string.label_congratulations)
                content = getString(R.string.pin_popup_new_content)
                defaultIcon = R.drawable.dialog_set_pin
                negativeText = getString(R.string.button_awesome)
            }.show(childFragmentManager, "pin change")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code with RESULT_OK moves on; the returned extras, which may be null,
        // are passed as navigation arguments to card detail.
        if (requestCode == ARCHIVED_CARD_RESULT && resultCode == Activity.RESULT_OK) {
            navigate(
                R.id.action_global_navigation_card_detail,
                data?.extras
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, including a return from another screen, while the event in
        // onViewCreated is logged once per created view.
        AnalyticsTracker.getInstance().logView("My Profile")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val profileBinding = binding
        super.onViewCreated(view, savedInstanceState)

        view.initToolbar(R.string.label_profile)
        setupViews()

        // Observed with viewLifecycleOwner so the observer goes away when the view is destroyed. A
        // null user leaves the previously shown values in place.
        viewModel.getUserData().observe(viewLifecycleOwner) { user ->
            user?.let { userData ->
                profileBinding.profileUsername.text = userData.name
                profileBinding.profileUserPhone.text = userData.phone
                profileBinding.userPhoto.loadImage(userData.photo, placeholder = R.drawable.no_image_profile)
            }
        }

        AnalyticsTracker.getInstance().logEvent("view_my_profile")
    }

    /**
     * Fallback pages for the legal and help rows, plus the request code checked in
     * onActivityResult.
     */
    companion object {
        private const val PRIVACY_POLICY_URL = "https://www.wallet.example/page/privacy-policy-app"
        private const val TERMS_AND_CONDITION_URL = "https://www.wallet.example/page/terms-and-conditions-app"

        // Help Center
        private const val HELP_CENTER_URL = "https://help.wallet.example/"

        private const val ARCHIVED_CARD_RESULT = 1001
    }
}
