/*
 * Runs the first step of choosing a new PIN. It collects six characters in etInputPin, stores them
 * as the new PIN in the activity-scoped PinViewModel, and moves to the re-entry screen. The title,
 * subtitle and an analytics event depend on whether the view model's action is ValidateAction. The
 * keyboard is raised 250 ms after view creation, and only if the fragment is resumed by then.
 */
package com.eldarel.wallet.ui.pin.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.ui.pin.PinActivity
import com.eldarel.wallet.ui.pin.PinViewModel
import app.binding.FragmentPinInputBinding
import app.util.AnalyticsTracker
import app.util.KeyboardManager
import app.util.viewBinding

class PinCreateFragment : BaseFragment(R.layout.fragment_pin_input) {

    private val viewModel: PinViewModel by viewModels({ requireActivity() })

    /**
     * Bound lazily to the fragment's view and used for all work after creation.
     */
    private val binding: FragmentPinInputBinding by viewBinding(FragmentPinInputBinding::bind)

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * The check stops the delayed call from raising the keyboard once the fragment is no longer
     * resumed.
     */
    private fun restoreFocus(binding: FragmentPinInputBinding) {
        if (!isResumed)
            return

        // Show keyboard
        KeyboardManager.showKeyboard(binding.etInputPin)
    }

    /**
     * Binding here only returns the root of the view the base class inflated. The !! throws if the
     * base returns no view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentPinInputBinding.bind(
            super.onCreateView(inflater, container, savedInstanceState)!!
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.setNavigationOnClickListener(::onBackClicked)

            // Set title and subtitle
            val isChangePin = viewModel.getAction() == PinActivity.Action.ValidateAction
            tvTitle.setText(
                if (isChangePin) R.string.pin_new_title
                else R.string.pin_create_title
            )
            tvSubtitle.setText(
                if (isChangePin) R.string.pin_new_subtitle
                else R.string.pin_create_subtitle
            )

            // Input
            etInputPin.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // ignore
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // ignore
                }

                // pin is read before clear(), so setNewPin still gets all six characters. The
                // clear re-enters this callback with an empty string, which fails the length
                // check.
                override fun afterTextChanged(editable: Editable?) {
                    val pin = editable?.toString()
                    pin?.let {
                        if (pin.length == 6) {
                            // Reset input
                            editable?.clear()

                            // Set input; the PIN validated before a change stays in pin
                            viewModel.setNewPin(pin)

                            // Next page
                            navigate(R.id.action_pinCreateFragment_to_pinReenterFragment)
                        }
                    }
                }
            })

            // Show keyboard
            etInputPin.postDelayed({ restoreFocus(this) }, 250)

            // The analytics event is logged only in the change-PIN case, not when creating a PIN.
            if (isChangePin) {
                // Log analytics
                AnalyticsTracker.getInstance().logEvent("view_change_pin")
            }
        }
    }
}
