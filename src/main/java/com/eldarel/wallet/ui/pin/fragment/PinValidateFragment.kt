/*
 * Shows a six-digit PIN entry screen that sends the PIN to the shared PinViewModel as soon as six
 * digits are typed, then reacts to whichever result state comes back. Depending on the action and
 * the result type, a valid PIN moves on to creating a new PIN, saves it after a second
 * authentication, starts the main screen after login, returns an external payment response, or
 * finishes the activity with RESULT_OK. The view model is scoped to the hosting activity, so the
 * action, the saved PIN and the external request are shared with the other PIN screens. Failures
 * go through handleError, which turns server message texts into a lock screen, an inline mismatch
 * error or a toast. When biometrics are enabled, a successful biometric check fills the field with
 * the saved PIN, which starts the same verification path.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import app.auth.state.AccountAction
import app.binding.FragmentPinInputBinding
import app.network.NetworkState
import app.util.AnalyticsTracker
import app.util.KeyboardManager
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboardFragment
import app.util.show
import app.util.showFragmentToast
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.request.QrisPaymentRequest
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.network.model.ErrorResponse
import com.eldarel.wallet.ui.activities.MainActivity
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinViewModel
import app.util.viewBinding

class PinValidateFragment: BaseFragment(R.layout.fragment_pin_input) {

    /**
     * Scoped to the activity rather than to this fragment, so values such as the PIN stored with
     * setPin stay visible to the next screen under the same activity.
     */
    private val viewModel: PinViewModel by viewModels(
        ownerProducer = {
            requireActivity()
        }
    )
    private val binding: FragmentPinInputBinding by viewBinding(FragmentPinInputBinding::bind)
    /**
     * Lazy, so the animation is loaded on the first error and then reused for every later shake.
     */
    private val shakeAnimation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.shake)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is built here from the superclass view, because onViewCreated has not run
        // yet; the !! asserts that the superclass returned a view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        return FragmentPinInputBinding.bind(view).apply {
            toolbar.setNavigationOnClickListener(::onBackClicked)

            // ValidateAction asks for the current PIN, and every other action uses the generic
            // input texts.
            if (viewModel.getAction() == PinActivity.Action.ValidateAction) {
                tvTitle.setText(R.string.pin_current_title)
                tvSubtitle.setText(R.string.pin_current_subtitle)
            } else {
                tvTitle.setText(R.string.pin_input_title)
                tvSubtitle.setText(R.string.pin_input_subtitle)
            }

            lytForgotPin.show()
            lytForgotPin.setOnClickListener(::onForgotPinClicked)

            // Only a QRIS payment request makes the screen handle insets itself and show
            // tvPoweredBy.
            if (viewModel.getExternalRequest() is QrisPaymentRequest) {
                val window = activity?.window
                if (window != null) {
                    // On API 30 and above the decor stops fitting system windows, so
                    // applyWindowInsets handles the bars and the keyboard by hand; older versions
                    // fall back to adjustResize.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ViewCompat.setOnApplyWindowInsetsListener(root, { _, insets ->
                            applyWindowInsets(this, root, insets)
                        })
                        window.setDecorFitsSystemWindows(false)
                    } else {
                        @Suppress("DEPRECATION")
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                }

                tvPoweredBy.show()
            }

            AnalyticsTracker.getInstance().logView("view_input_pin")
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            super.onViewCreated(view, savedInstanceState)

            etInputPin.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Every edit, including the clear below, hides any earlier error and restores
                    // the normal text colour.
                    showError(false)

                    val pin = editable?.toString()
                    // Verify as soon as all six digits are entered
                    if (pin?.length == 6) {
                        // Clearing calls afterTextChanged again with empty text, which only resets
                        // the error, while the local pin value is kept for the callback.
                        editable?.clear()
                        hideKeyboardFragment()
                        etInputPin.clearFocus()
                        // The callback can run more than once: Idle shows the loader, and any
                        // other state dismisses it before that result is handled.
                        viewModel.verifyPin(pin) { result ->
                            when(result) {
                                PinViewModel.PinVerifyState.Idle -> loader?.show()
                                else -> loader?.dismiss()
                            }

                            when (result) {
                                is PinViewModel.PinVerifyState.NetworkResult.PinCheckResult -> {
                                    when (val nwState = result.networkState) {
                                        is NetworkState.Failed -> handleError(nwState)
                                        is NetworkState.Success -> {
                                            // The comparison with true means a null isValid is
                                            // treated as a mismatch.
                                            if (nwState.value.isValid == true) {
                                                when (viewModel.getAction()) {
                                                    PinActivity.Action.ValidateAction -> {
                                                        // The checked current PIN is kept in the shared view
                                                        // model before the create screen opens.
                                                        viewModel.setPin(pin)
                                                        navigate(R.id.action_pinValidateFragment_to_pinCreateFragment)
                                                    }
                                                    // Changing the PIN needs a second authentication
                                                    // through the activity; the PIN is saved and the
                                                    // activity closed only when no error is reported,
                                                    // and otherwise nothing happens here.
                                                    PinActivity.Action.ChangeAction -> {
                                                        (requireActivity() as? PinActivity)?.let { activity ->
                                                            activity.authenticate { error ->
                                                                if (error == null) {
                                                                    viewModel.savePin(pin)
                                                                    activity.setResult(RESULT_OK)
                                                                    activity.finish()
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else -> {
                                                        // Any other action just reports success to the
                                                        // caller.
                                                        activity?.setResult(RESULT_OK)
                                                        activity?.finish()
                                                    }
                                                }
                                            } else {
                                                showError(true, getString(R.string.pin_doesnt_match))
                                            }
                                        }
                                        else -> { }
                                    }
                                }
                                is PinViewModel.PinVerifyState.NetworkResult.PinLoginResult -> {
                                    when (result) {
                                        is PinViewModel.PinVerifyState.NetworkResult.PinLoginResult.PinLoginUserResult -> {
                                            // After a user login result the account state is
                                            // observed: Loading shows the loader, Logout shows a
                                            // toast, and SaveUser logs the login and opens
                                            // MainActivity.
                                            viewModel.observeCards { authState ->
                                                when (authState) {
                                                    is AccountAction.Loading -> loader?.show()
                                                    else -> {
                                                        loader?.dismiss()
                                                        when (authState) {
                                                            is AccountAction.Logout -> showFragmentToast(getString(
                                                                R.string.something_went_wrong) + "\nunable load user")
                                                            is AccountAction.SaveUser -> {
                                                                val bundle = AnalyticsTracker.EventParams.userBundle(authState.user)
                                                                AnalyticsTracker.getInstance().setUser(authState.user)
                                                                AnalyticsTracker.getInstance().logEvent("login", bundle)
                                                                val intent = Intent(activity, MainActivity::class.java)
                                                                // CLEAR_TASK together with NEW_TASK replaces the
                                                                // whole task, so this PIN screen does not stay on
                                                                // the back stack.
                                                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                                                hideKeyboardFragment()
                                                                activity?.startActivity(intent)
                                                            }
                                                            else -> { }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        is PinViewModel.PinVerifyState.NetworkResult.PinLoginResult.PinLoginError -> handleError(result.errorState)
                                    }
                                }
                                is PinViewModel.PinVerifyState.NetworkResult.OrderCreated -> {
                                    when (val nwState = result.networkState) {
                                        is NetworkState.Failed -> handleError(nwState)
                                        is NetworkState.Success -> {
                                            activity?.let { act ->
                                                val intent = Intent()
                                                // The server's response value goes back to the
                                                // caller under this extra key, together with
                                                // RESULT_OK.
                                                intent.putExtra("result-external_response", nwState.value)
                                                act.setResult(RESULT_OK, intent)
                                            }
                                            activity?.finish()
                                        }
                                        else -> { }
                                    }
                                }
                                is PinViewModel.PinVerifyState.Failure -> showFragmentToast(getString(R.string.something_went_wrong) + "\n" + result.exception?.message)
                                PinViewModel.PinVerifyState.Idle -> { }
                            }
                        }
                    }
                }
            })

            // The biometric prompt is posted so that it starts after the current view setup has
            // finished; without biometrics the keyboard opens at once.
            if (viewModel.isBiometricEnabled()) {
                view.post { onActivityReady(this) }
            } else {
                KeyboardManager.showKeyboard(etInputPin)
            }
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The keyboard is hidden before the reset method sheet opens over this screen.
     */
    private fun onForgotPinClicked(view: View) {
        hideKeyboardFragment()
        navigate(R.id.action_pinValidateFragment_to_pinResetMethodBottomSheet)
    }

    private fun applyWindowInsets(
        binding: FragmentPinInputBinding,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // WindowInsets.Type exists only from API 30, which matches the version check where this
        // listener is registered.
        val insets = windowInsets.getInsets(WindowInsets.Type.statusBars())
        val navInsets = windowInsets.getInsets(WindowInsets.Type.navigationBars())
        val imeBottom = windowInsets.getInsets(WindowInsets.Type.ime())

        binding.root.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).let { params ->
                params.topMargin = insets.top
                // The margins keep the content clear of the status bar and the navigation bar.
                params.bottomMargin = navInsets.bottom
                layoutParams = params
            }
        }

        // The padding covers only the part of the keyboard above the navigation bar, because the
        // margin already handles the bar: an IME inset of 900 with a bar of 48 gives 852, and with
        // no keyboard 0 minus 48 is clamped to 0.
        binding.root.setPadding(
            0,
            0,
            0,
            (imeBottom.bottom - navInsets.bottom).coerceAtLeast(0)
        )

        // Returning CONSUMED stops child views from applying the same insets again.
        return WindowInsetsCompat.CONSUMED
    }

    private fun onActivityReady(binding: FragmentPinInputBinding) {
        (requireActivity() as? PinActivity)?.authenticate { error ->
            if (error == null) {
                // This runs only after a successful biometric check; a six-character saved PIN set
                // into the field makes the watcher verify it as if it had been typed.
                val savedPin = viewModel.getSavedPin()
                if (!savedPin.isNullOrBlank()) {
                    binding.etInputPin.setText(savedPin)
                } else {
                    showFragmentToast(
                        getString(R.string.something_went_wrong) + "\nbiometric not linked with pin"
                    )
                }
            }
        }
    }

    /**
     * A null failure is ignored.
     */
    private fun handleError(failed: NetworkState.Failed?) {
        failed?.let {
            handleFragmentError(it) { error ->
                error?.let {
                    val message = error.errorMessage()
                    message?.let {
                        // The checks are exact, case-sensitive substring matches on the server
                        // message. The two lock texts open the locked screen with the server's
                        // time and phone. The first text forces the device-lock mode.
                        val locked1 = message.contains("device is locked until")
                        val locked2 = message.contains("This device is locked temporarily")
                        val locked3 = message.contains("Invalid phone or PIN")
                        val locked4 = message.contains("InvalidPIN")
                        // The lock texts are checked before the mismatch texts, so a message that
                        // contains both opens the locked screen.
                        if (locked1 || locked2) {
                            hideKeyboardFragment()
                            val time = error.error?.data?.time
                            val phone = error.error?.data?.phone
                            navigate(R.id.action_pinValidateFragment_to_pinLockedfragment, PinLockedFragment.createArguments(time, phone, forceLockDeviceMode = locked1))
                        } else if (locked3 || locked4) {
                            showError(true, getString(R.string.pin_doesnt_match))
                        } else {
                            hideKeyboardFragment()
                            showFragmentToast(message)
                        }
                    }
                }
            }
        }
    }

    fun showError(isError: Boolean, message: String? = null) {
        if (isError) {
            // The shake, the error colour and the message mark the failed attempt.
            binding.etInputPin.startAnimation(shakeAnimation)
            binding.etInputPin.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_error))
            binding.tvError.setText(message)
            binding.tvError.show()
            // The keyboard was hidden before verification, so it is opened again for the next try.
            KeyboardManager.showKeyboard(binding.etInputPin)
        } else {
            // The normal colour is restored and the error text is hidden, but the field keeps
            // whatever it holds.
            binding.etInputPin.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_primary))
            binding.tvError.hide()
        }
    }

}
