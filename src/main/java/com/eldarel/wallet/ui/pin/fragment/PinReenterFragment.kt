/*
 * Checks a re-typed PIN against the one held in the activity-scoped PinViewModel, then submits it
 * and closes the PIN activity. Every text change clears the error styling, and once six or more
 * characters are present the input is compared. A match calls pinCreateOrChange, whose state
 * callback drives the loader and, on success, either runs a biometric prompt through PinActivity
 * or finishes at once. A mismatch clears the field and shows the shake and error colour, and
 * finishWithResult uses the view model's action to decide whether RESULT_OK is set before
 * finishing.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.util.viewBinding
import app.util.handleFragmentError
import app.util.hide
import app.util.hideKeyboard
import app.util.show
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentPinInputBinding
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinViewModel

/**
 * Second PIN step: once at least six characters are typed, they must equal viewModel.newPin
 * before the PIN is saved.
 */
class PinReenterFragment : BaseFragment(R.layout.fragment_pin_input) {

    /**
     * Scoped to the activity so that the PIN typed on the previous step and the chosen action are
     * visible here.
     */
    private val viewModel by viewModels<PinViewModel>(ownerProducer = { requireActivity() })
    private val binding by viewBinding(FragmentPinInputBinding::bind)

    /**
     * Loaded on the first mismatch and reused for every later shake.
     */
    private val shakeAnimationLazy by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.shake)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the view from the base implementation so the shared PIN layout gets this step's
        // titles and back navigation before it is returned.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val safeBinding = FragmentPinInputBinding.bind(view!!)
        safeBinding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        safeBinding.tvTitle.setText(R.string.pin_reenter_title)
        safeBinding.tvSubtitle.setText(R.string.pin_reenter_subtitle)
        return safeBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // Read once when the view is created, so the watcher compares against this captured value
        // even if the view model changes later.
        val newPin = viewModel.getNewPin()

        etInputPin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(pin: Editable?) {
                showError(false)
                // Shorter input only clears the error: five digits stop here, while a sixth digit
                // triggers the comparison.
                pin?.toString().orEmpty().takeIf { it.length >= 6 }?.let {
                    if(newPin == it) {
                        // The callback can run several times: Loading shows the loader, and any
                        // other state hides it.
                        viewModel.pinCreateOrChange(it) { state ->
                            if (state is PinViewModel.PinCreateState.Loading) {
                                loader?.show()
                            } else {
                                loader?.hide()
                            }
                            if (state is PinViewModel.PinCreateState.Success) {
                                // With biometrics on, savePin and the finish happen only when
                                // authenticate reports no error; with biometrics off, the activity
                                // finishes without calling savePin here.
                                if(viewModel.isBiometricEnabled()) {
                                    (requireActivity() as? PinActivity)?.authenticate { err ->
                        if(err == null) {
                            viewModel.savePin(newPin)
                            finishWithResult()
                        }
                    }
                                } else {
                                    finishWithResult()
                                }
                            } else if (state is PinViewModel.PinCreateState.ErrorState) {
                                activity?.hideKeyboard()
                                // On error the activity stays open and the field keeps what was
                                // typed.
                                handleFragmentError(state.networkState)
                            }
                        }
                    } else {
                        // Clear first: clearing re-runs this watcher, which resets the error state
                        binding.etInputPin.setText("")
                        showError(true)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        etInputPin.requestFocus()
    }

    /**
     * Called with false on every text change and with true after a mismatch; only the error path
     * starts the shake, while both paths set the text colour and the error label visibility.
     */
    fun showError(isError: Boolean) = with(binding) {
        if (isError) {
            etInputPin.startAnimation(shakeAnimationLazy)
            etInputPin.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.text_error
                )
            )
            tvError.show()
        } else {
            etInputPin.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.text_primary
                )
            )
            tvError.hide()
        }
    }

    private fun finishWithResult() {
        // Only the validate, create and external actions set RESULT_OK; any other action finishes
        // without a result, so the caller gets Android's default RESULT_CANCELED.
        when (viewModel.getAction()) {
            PinActivity.Action.ValidateAction,
            PinActivity.Action.CreateAction,
            PinActivity.Action.ExternalAction -> {
                activity?.setResult(Activity.RESULT_OK)
            }

            else -> {}
        }

        activity?.hideKeyboard()
        activity?.finish()
    }
}
