/*
 * Drives the email login screen: it validates the typed email, then either unlocks with a stored
 * PIN or requests a one-time code. A tap on the send button stores the email in the shared view
 * model and calls checkPin. If the account has a PIN and the device is not new, the PIN activity
 * is launched, and its result leads to performLogin and saveDataLogin. Otherwise doLogin calls
 * requestOtp and sends each returned effect to a screen. Separately, observeViewModel watches the
 * account lock status and the login banner.
 */
package com.eldarel.wallet.ui.authentication

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import auth.AuthViewModel
import auth.LockedUserFragment
import com.bakmiandroid.app.R
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.base.BaseActivity
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.common.widget.BannerView
import app.binding.FragmentLoginEmailBinding
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.activities.WebViewActivity
import com.eldarel.wallet.ui.authentication.model.LoginRequest
import com.eldarel.wallet.ui.pin.PinContract
import dialog.InfoDialog
import app.network.NetworkState
import app.prefs.PrefKey
import app.history.mapper.RequestState
import app.auth.state.AccountAction
import app.auth.state.AuthEffect
import app.util.AnalyticsTracker
import app.util.EventLogger
import app.util.handleFragment
import app.util.handleFragmentErrorState
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.show
import app.util.showFragmentToast
import app.core3.EmailValidator
import app.util.viewBinding

class LoginEmailFragment : BaseFragment(R.layout.fragment_login_email) {

    /**
     * Scoped to the activity, not the fragment, so sibling fragments of the same activity share
     * this instance and its OTP token value.
     */
    private val viewModel: AuthViewModel by viewModels(ownerProducer = { requireActivity() })
    private val binding: FragmentLoginEmailBinding by viewBinding(FragmentLoginEmailBinding::bind)
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches STARTED; calling registerForActivityResult later throws.
     */
    private val pinLauncher: ActivityResultLauncher<PinContract.PinInput> =
        registerForActivityResult(PinContract(), ::onPinResult)
    /**
     * Lazy because requireActivity throws until the fragment is attached, and that has not
     * happened when fields are initialized.
     */
    private val preferences by lazy {
        (requireActivity().application as TadaApp).pinPrefs
    }


    /**
     * Only a Success result proceeds to login; cancel or any other result logs the user out, and
     * the logout callback's arguments are ignored.
     */
    private fun onPinResult(result: PinContract.PinResult) {
        if (result is PinContract.PinResult.Success) {
            viewModel.performLogin(::saveDataLogin)
        } else {
            viewModel.logOut { _, _ -> }
        }
    }

    /**
     * Receives each login progress step. Every branch except Loading dismisses the loader, so the
     * spinner cannot stay up after a terminal state.
     */
    private fun saveDataLogin(state: AccountAction) {
        when (state) {
            is AccountAction.Loading -> loader?.show()
            is AccountAction.Logout -> {
                loader?.dismiss()
                showFragmentToast(
                    "${getString(R.string.something_went_wrong)}\nunable load user"
                )
            }
            is AccountAction.SaveUser -> {
                loader?.dismiss()
                val bundle = AnalyticsTracker.EventParams.userBundle(state.user)
                AnalyticsTracker.getInstance().setUser(state.user)
                AnalyticsTracker.getInstance().logEvent("login", bundle)
                // Finishing the activity after starting MainActivity removes the login screen from
                // the back stack, so Back does not return here.
                activity?.startActivity(Intent(activity, MainActivity::class.java))
                activity?.finish()
            }

            else -> {
                loader?.dismiss()
            }
        }
    }

    /**
     * Repeats the watcher's checks because the PIN path can also fall back here. Blank is tested
     * before format, so an empty field shows the required message rather than the format one.
     */
    private fun doLogin(email: String) {
        hideKeyboardFragment()
        if (email.isBlank()) binding.run {
            lbInfo.text = getString(R.string.message_email_required)
            lbInfo.show()
            return
        }
        if (!EmailValidator.isValid(email)) binding.run {
            lbInfo.text = getString(R.string.invalid_email_format)
            lbInfo.show()
            return
        }
        binding.lbInfo.hide()
        // Disabled before requestOtp so a second tap cannot send a duplicate request while the
        // first is pending.
        binding.btnWhatsapp.isEnabled = false

        val request = LoginRequest.ByEmail(email)
        val bundle = bundleOf("method" to "email")
        AnalyticsTracker.getInstance().logEvent("click_send_otp_method", bundle)
        // The callback can run several times per request. Every non-Loading effect re-enables the
        // button and dismisses the loader before the effect is routed.
        viewModel.requestOtp(request) { effect ->
            val isLoad = effect is AuthEffect.Loading
            if (isLoad) {
                loader?.show()
                binding.btnWhatsapp.isEnabled = false
            } else {
                binding.btnWhatsapp.isEnabled = true
                loader?.dismiss()
            }

            when (effect) {
                is AuthEffect.ShowError -> handleFragmentErrorState(effect.error)
                is AuthEffect.OpenEmail -> {
                    navigate(
                        R.id.action_loginEmailFragment_to_pendingReviewFragment,
                        PendingReviewFragment.createArgs(effect.email)
                    )
                }
                is AuthEffect.Close -> {
                    val dialog = LockedUserFragment()
                    dialog.show(childFragmentManager, "showLock")
                }
                is AuthEffect.OpenPreLogin -> {
                    navigate(R.id.action_loginEmailFragment_to_inputVerificationCodeFragment)
                }
                is AuthEffect.OpenUrl -> {
                    val intent = WebViewActivity.createIntent(
                        requireActivity(), effect.url,
                        requireContext().getString(R.string.btn_register)
                    )
                    startActivity(intent)
                }
                // Retry is never a Loading effect, so this navigates whenever a Retry effect
                // arrives.
                AuthEffect.Retry -> {
                    if (isLoad == false) navigate(R.id.action_loginEmailFragment_to_lockedFragment_retainBackStack)
                }
                else -> {}
            }
        }
    }

    /**
     * The button starts disabled and is enabled only by the text watcher. A screen opened with an
     * empty field therefore cannot send a request until text is typed.
     */
    private fun setupView(): TextWatcher {
        binding.tvVersion.text = "2.31"
        binding.btnWhatsapp.setOnClickListener(::onRequestWhatsapp)
        binding.btnWhatsapp.isEnabled = false

        val tw = object : TextWatcher {
            override fun afterTextChanged(e: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}

            // Runs on every edit. For example, typing one space gives a blank string: the required
            // message shows and the button is disabled. Text that EmailValidator rejects shows the
            // format message instead.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val email = s.toString()
                when {
                    email.isBlank() -> binding.run {
                        lbInfo.text = getString(R.string.message_email_required)
                        lbInfo.show()
                        binding.btnWhatsapp.isEnabled = false
                    }
                    !EmailValidator.isValid(email) -> binding.run {
                        lbInfo.text = getString(R.string.invalid_email_format)
                        lbInfo.show()
                        binding.btnWhatsapp.isEnabled = false
                    }
                    else -> binding.run {
                        lbInfo.hide()
                        binding.btnWhatsapp.isEnabled = true
                    }
                }
            }
        }

        binding.etInputEmail.addTextChangedListener(tw)

        return tw
    }

    /**
     * The not-null assertion assumes the text input layout always wraps an EditText.
     */
    private fun onRequestWhatsapp(v: View) {
        AnalyticsTracker.getInstance().logEvent("request_otp_whatsapp")
        val email = binding.tilInputEmail.editText!!.text.toString()
        // Stored before checkPin so other screens sharing the view model can read the email that
        // was entered.
        viewModel.getOtpTokenFlow().value = email
        viewModel.checkPin { status ->
            if (status is RequestState.Loading) {
                binding.btnWhatsapp.isEnabled = false
                loader?.show()
            } else {
                binding.btnWhatsapp.isEnabled = true
                loader?.hide()
            }
            when (status) {
                is RequestState.Success -> {
                    status.result.let { res ->
                        val isEnoughPin = res.isHavePin == true
                        val validated = res.isNewDevice == true

                        if (isEnoughPin && !validated) {
                            // The PIN screen needs an email, so a blank value shows a toast
                            // instead of launching it.
                            if (email.isNotBlank()) {
                                pinLauncher.launch(PinContract.PinInput(email, null))
                            } else {
                                val error = getString(R.string.something_went_wrong)
                                showFragmentToast(error)
                            }
                        } else {
                            doLogin(email)
                        }
                    }
                }
                is RequestState.Failure -> handleFragmentErrorState(status.error)
                else -> {}
            }
        }
    }

    private fun observeViewModel() = with(binding) {
        // Reacts only to a successful lock check with isLocked set. Other states go only to
        // handleFragment below.
        viewModel.checkUserIsLock().observe(viewLifecycleOwner) { r ->
            if (r is NetworkState.Success) {
                r.value.data?.let { data ->
                    if (data.isLocked) {
                        // Fills in the server's email only when none was stored, so an email the
                        // user already entered is not overwritten.
                        if (viewModel.getOtpTokenFlow().value == null
                            && !data.email.isNullOrBlank()
                        ) viewModel.getOtpTokenFlow().value = data.email

                        navigate(
                            R.id.action_loginEmailFragment_to_lockedFragment,
                            LockedFragment.buildArguments(
                                requireContext(),
                                data.lockedUntil,
                                data.message
                            )
                        )
                    }
                }
            }
            // Called for every state, including Success, so shared loading and error handling
            // applies to the lock check too.
            handleFragment(r)
        }
        // A null banner collapses the area. A banner's close and confirm actions both mark it
        // read, so both dismiss it the same way.
        viewModel.getBannerByTag(Banner.Tag.Login).observe(viewLifecycleOwner) { b ->
            if (b != null) {
                viewBanner.show(b.title ?: "", b.content, b.image)
                viewBanner.onActionListener = object : BannerView.OnActionListener {
                    override fun onClose() {
                        viewModel.setBannerRead(b)
                        binding.loadingIndicator.collapse()
                    }

                    override fun onConfirm() {
                        viewModel.setBannerRead(b)
                        binding.loadingIndicator.collapse()
                    }

                    // Details opens a dialog without marking the banner read, so the banner stays
                    // visible.
                    override fun onDetails() {
                        InfoDialog.Builder()
                            .setImage(b.image)
                            .setMessage(b.content)
                            .setTitle(b.title)
                            .build(viewBanner.context)
                            .show()
                    }
                }
                binding.loadingIndicator.expand()
            } else {
                binding.loadingIndicator.collapse()
            }
        }

        // The developer button is visible only when the stored DevMode flag is true; a missing key
        // defaults to false.
        binding.btnDevMode.visibility =
            if (preferences.getBoolean(PrefKey.DevMode.toString(), false)) View.VISIBLE else View.GONE
        binding.btnDevMode.setOnClickListener(::onDevModeClick)
    }

    /**
     * Clears the developer URL and DevMode keys in one edit, then exits, so the next launch starts
     * without developer settings.
     */
    private fun onDevModeClick(v: View) {
        preferences.edit {
            putBoolean(PrefKey.DevMode.toString(), false)
            remove(PrefKey.DevUrl.toString())
            remove(PrefKey.DevMode.toString())
        }
        (activity as BaseActivity).exitApp()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance().logView("Login")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logs an event with no event name each time the view is created.
        EventLogger.logEvent(requireContext(), null)

        setupView()
        observeViewModel()
    }
}
