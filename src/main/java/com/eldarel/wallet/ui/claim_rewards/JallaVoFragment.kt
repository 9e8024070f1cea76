/*
 * Runs the claim-rewards form. The user picks a purchase location, types a transaction number and
 * then either a payment total or a code, and submits them through the activity-scoped
 * JallaVoViewModel. Text watchers copy each edit into the view model's codeFlow and valueFlow, and
 * isInputValid drives the submit button. Each new value of selectedOptionFlow rebuilds the labels,
 * hints, help links and images, switches the second field's input mode and clears both inputs.
 * Purchase locations load when the view is created, and both that load and the submit report
 * RequestState values that lock or unlock the form through updateLoadingState.
 */
package com.eldarel.wallet.ui.claim_rewards

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import jallavo.JallaVoViewModel
import jallavo.RewardPartner
import com.bakmiandroid.app.R
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentJallaVoBinding
import com.eldarel.wallet.ui.authentication.LockedFragment
import singleton.SingletonObject
import app.util.viewBinding
import app.flow.collectIn as observe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.picker.OptionPickerSheet
import app.history.mapper.RequestState
import app.util.ViewUtils
import app.util.KeyboardHider
import app.util.NumberFormatter
import app.util.applyClickableSpan
import util.createCurrencyTextWatcher
import app.util.getColorCompat
import app.util.handleFragmentError
import app.util.hide
import app.util.setVisibleIf
import app.util.show
import app.util.stripCurrencyFormatting

/**
 * Renders the form and reacts to the view model. The only state it keeps itself is the currency
 * watcher reference, so entered values and the selection live in the view model.
 */
class JallaVoFragment : BaseFragment(R.layout.fragment_claim_rewards) {

    private val binding by viewBinding(FragmentJallaVoBinding::bind)

    /**
     * Scoped to the host activity, so the selection and the entered values belong to the activity
     * rather than to this fragment's view.
     */
    private val viewModel by activityViewModels<JallaVoViewModel>()

    // Currency format watcher for the total payment field
    private var textWatcher: TextWatcher? = null

    /**
     * Called before the picker opens so both focus listeners fire with hasFocus false and refresh
     * their subtitle and outline.
     */
    private fun clearInputFocus() = binding.run {
        etTransactionNumber.clearFocus()
        etTotalPaymentOrUniqueCode.clearFocus()
    }

    private fun showPurchaseLocationPicker(it: View) {
        clearInputFocus()
        val purchaseLocationOptions = viewModel.optionsFlow.value
        // With fewer than two locations there is nothing to choose, so the sheet never opens;
        // updateLoadingState also keeps the chip disabled in that case.
        if (purchaseLocationOptions.size < 2) return

        // indexOf gives -1 when nothing is selected or the selection is not in the list, and the
        // clamp turns that into 0, so the first row is highlighted.
        val currentIndex = purchaseLocationOptions.indexOf(viewModel.selectedOptionFlow.value).coerceAtLeast(0)
        OptionPickerSheet.newInstance(
            OptionPickerSheet.PickerOptions(
                selectedPos = currentIndex,
                title = getString(R.string.claim_rewards_select_purchase_location),
                searchView = OptionPickerSheet.SearchHint(getString(R.string.claim_rewards_purchase_location)),
            ),
            listModel = purchaseLocationOptions.map {
                OptionPickerSheet.ListItem(
                    imageRes = it.logoResId,
                    label = it.label,
                )
            }
        ) { selectedIndex ->
            if (selectedIndex != null) {
                // The list is read again at pick time, and getOrNull yields null for an index past
                // its end; the selection observer skips a null value.
                viewModel.selectedOptionFlow.value = viewModel.optionsFlow.value.getOrNull(selectedIndex)
            }
        }.show(childFragmentManager, "Select Purchase Location")
    }

    /**
     * The subtitle and red outline appear only when the field loses focus while blank. For
     * example, leaving an empty field shows both, while leaving it with text shows neither.
     */
    private fun onTransactionNumberFocusChanged(
        binding: FragmentJallaVoBinding,
        v: View,
        hasFocus: Boolean
    ) {
        val hasText = binding.etTransactionNumber.text.isNotBlank()
        if (hasFocus) {
            // scroll after keyboard appears
            binding.etTransactionNumber.postDelayed({
                scrollToTransactionNumber(binding)
            }, 250)
        }
        binding.etTransactionNumberSubtitleText.setVisibleIf { !hasFocus && !hasText }
        binding.etTransactionNumber.updateInputBackground(!hasFocus && !hasText)
    }

    private fun scrollToTransactionNumber(binding: FragmentJallaVoBinding) {
        // The delayed scroll can run after the user has left the screen, so it does nothing unless
        // the fragment is still resumed.
        if (!isResumed) return
        binding.scrollView.scrollTo(0, binding.txtTransactionNumber.top)
    }

    private fun onTotalPaymentFocusChanged(
        binding: FragmentJallaVoBinding,
        v: View,
        hasFocus: Boolean
    ) {
        val hasText = binding.etTotalPaymentOrUniqueCode.text.isNotBlank()
        if (hasFocus) {
            binding.etTotalPaymentOrUniqueCode.postDelayed({
                scrollToTotalPayment(binding)
            }, 250)
        }
        binding.etTotalPaymentOrUniqueCodeSubtitleText.setVisibleIf { !hasFocus && !hasText }
        binding.etTotalPaymentOrUniqueCode.updateInputBackground(!hasFocus && !hasText)
    }

    /**
     * Aligns the bottom edge of the total field with the top of the scroll view. The transaction
     * number instead aligns on the top edge of its help text.
     */
    private fun scrollToTotalPayment(binding: FragmentJallaVoBinding) {
        if (!isResumed) return
        // Scroll inside the real scrollable container
        binding.scrollView.scrollTo(0, binding.etTotalPaymentOrUniqueCode.bottom)
    }

    /**
     * Hides the keyboard and clears focus when the "Done" IME action is pressed on the last field.
     */
    private fun onTotalPaymentEditorAction(
        binding: FragmentJallaVoBinding,
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardHider.hideKeyboard(activity)
            binding.etTotalPaymentOrUniqueCode.clearFocus()
        }
        // Returning false leaves the action unconsumed, so the editor's own handling of Done still
        // runs after the keyboard is hidden.
        return false
    }

    private fun onSubmitClicked(binding: FragmentJallaVoBinding, v: View) {
        KeyboardHider.hideKeyboard(activity)
        // The callback runs for each request state. Every non-loading state unlocks the form,
        // scrolls back to the top and resets the inputs through the selection flow.
        viewModel.jallaVo { requestState ->
            val isLoading = requestState is RequestState.Loading
            updateLoadingState(isLoading)
            if (!isLoading) {
                binding.scrollView.smoothScrollTo(0, 0)

                val currentSelectedOption = viewModel.selectedOptionFlow.value
                // Setting null and then the same option makes the value change twice, so a flow
                // that skips equal values still delivers the option again. The observer ignores
                // the null, and on the option it rebuilds the form and clears both inputs.
                viewModel.selectedOptionFlow.value = null
                viewModel.selectedOptionFlow.value = currentSelectedOption
            }

            when (requestState) {
                is RequestState.Success -> {
                    // A null amount shows as "-" in the success message, next to the returned
                    // reference.
                    val amount = requestState.result.amount?.let {
                        NumberFormatter.formatGrouped(it)
                    } ?: "-"

                    binding.appToastView.showWithIcon(
                        getString(
                            R.string.claim_rewards_success_message,
                            amount,
                            requestState.result.reference,
                        ),
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_check_circle_24dp)
                    )
                }
                is RequestState.Failure -> {
                    // Only the toast branch below assigns this, setting it to true.
                    var errorToastShown: Boolean? = null
                    handleFragmentError(
                        requestState.error,
                        onErrorResponse = { response ->
                            val title = response?.error?.data?.title
                            val message = response?.error?.data?.message

                            // With a usable title and message the account is shown as locked,
                            // otherwise the error is shown as a toast.
                            if (!title.isNullOrBlank() && !message.isNullOrBlank()) {
                                // Tracking happens before navigation, and both strings go into
                                // LockedFragment's arguments tagged with the claim-rewards source.
                                Analytics.track(SingletonObject)
                                navigate(
                                    R.id.action_jallaVoFragment_to_lockedFragment,
                                    LockedFragment.buildArguments(
                                        requireContext(),
                                        title,
                                        message,
                                        source = LockedFragment.Source.CLAIM_REWARDS
                                    )
                                )
                            } else {
                                // this.binding is the fragment's property, not the binding
                                // parameter. The toast uses the response's own error message and
                                // falls back to the generic string when the response or its
                                // message is missing.
                                this.binding.appToastView.show(
                                    response?.errorMessage()
                                        ?: getString(R.string.something_went_wrong)
                                )
                                errorToastShown = true
                            }
                        },
                    )

                    if (errorToastShown == false) {
                        lifecycleScope.launch {
                            delay(3500L)
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Shared by the location load and the submit. For example, with one location the chip stays
     * disabled even after loading ends, and a valid form gets its button back only once the
     * request leaves the loading state.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        binding.run {
            // the purchase location can only be changed when there is more than one option
            chipPurchaseLocation.isEnabled =
                isLoading.not() && viewModel.optionsFlow.value.size >= 2

            editTextsEnabled(isLoading.not())
            // submit stays disabled while loading or while the input is invalid
            buttonSubmit.isEnabled = isLoading.not() && viewModel.isInputValid.value
        }

        if (isLoading) loader?.show() else loader?.dismiss()
    }

    private fun FragmentJallaVoBinding.editTextsEnabled(enabled: Boolean) {
        etTransactionNumber.isEnabled = enabled
        etTotalPaymentOrUniqueCode.isEnabled = enabled
    }

    /**
     * Chooses one of three outlines in priority order: error first, then focused, then the default
     * grey, whose colors come from a state list. The first two clear the tint so the drawable's
     * own color shows.
     */
    fun EditText.updateInputBackground(isError: Boolean = false) {
        if (isError) {
            setBackgroundResource(R.drawable.outline_rounded_dark_red)
            backgroundTintList = null // reset to use color from drawable
        } else if (hasFocus()) {
            setBackgroundResource(R.drawable.outline_rounded_rectangle_color_secondary)
            backgroundTintList = null // reset to use color from drawable
        } else {
            setBackgroundResource(R.drawable.outline_rounded_grey)
            backgroundTintList = requireContext().getColorStateList(R.color.state_color_background_input)
        }
    }

    /**
     * The text watchers are attached before the observers and the location load start, so the
     * clearing done when a selection arrives already reaches the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        super.onViewCreated(view, savedInstanceState)
        // A recreated view has a fresh input without the currency watcher attached.
        textWatcher = null

        // Toolbar
        view.initToolbar(R.string.claim_reward, false, Gravity.START)


        // Purchase Location
        chipPurchaseLocation.setTextColor(
            ViewUtils.createColorStateList(
                normal = requireContext().getColorCompat(R.color.text_primary),
                disabled = requireContext().getColorCompat(R.color.text_secondary)

            )
        )
        chipPurchaseLocation.setOnClickListener {
            showPurchaseLocationPicker(it)
        }

        // Payment Information Field
        txtTransactionNumber.movementMethod = LinkMovementMethod.getInstance()

        // INPUT NUMBER FORM TRANSACTION
        etTransactionNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every edit copies the text into codeFlow, including the clearing done on a location
            // change. It also drops any red outline, because the default argument is false.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.codeFlow.value = s.toString()
                etTransactionNumber.updateInputBackground()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Focus listener
        etTransactionNumber.setOnFocusChangeListener { v, hasFocus ->
            onTransactionNumberFocusChanged(binding, v, hasFocus)
        }

        // Receipt Information Field
        txtReceiptNumber.movementMethod = LinkMovementMethod.getInstance()

        // INPUT NUMBER FORM CURRENCY
        etTotalPaymentOrUniqueCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val raw = s.toString()
                // inputType equals TYPE_CLASS_NUMBER only in the numeric mode set by the selection
                // observer. There the currency formatting is stripped before the text reaches
                // valueFlow, while in text mode the code is passed on as typed.
                if (etTotalPaymentOrUniqueCode.inputType == InputType.TYPE_CLASS_NUMBER) {
                    viewModel.valueFlow.value = raw.stripCurrencyFormatting()
                } else {
                    viewModel.valueFlow.value = raw
                }
                etTotalPaymentOrUniqueCode.updateInputBackground()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Focus listener
        etTotalPaymentOrUniqueCode.setOnFocusChangeListener { v, hasFocus ->
            onTotalPaymentFocusChanged(binding, v, hasFocus)
        }

        // Editor action listener
        etTotalPaymentOrUniqueCode.setOnEditorActionListener { v, actionId, event ->
            onTotalPaymentEditorAction(binding, v, actionId, event)
        }

        // Button Continue Purchase
        buttonSubmit.setOnClickListener {
            onSubmitClicked(binding, it)
        }

        // Rebuilds the form for each selection; null occurs only as a transient value and is
        // skipped.
        viewModel.selectedOptionFlow.observe(viewLifecycleOwner.lifecycleScope) { selectedOption ->
            if (selectedOption == null) return@observe

            binding.chipPurchaseLocation.text = selectedOption.label

            // Defaults for the partner options; only the fallback branch below replaces them with
            // the unique-code label and hint.
            var totalPaymentLabel = getString(R.string.total_payment)
            var totalPaymentHint = getString(R.string.label_hint_eg, "100.000")
            // Two partner option types get their own number label and hint. Any other option uses
            // the transaction-number wording and also switches the second field's labels to a
            // code.
            val (transactionNumberLabel, transactionNumberHint) = when (selectedOption) {
                is RewardPartner.TokopediaOption -> Pair(getString(R.string.label_invoice_number), getString(R.string.claim_rewards_form_number_hint_tokopedia))
                is RewardPartner.ShopeeOption -> Pair(getString(R.string.label_claim_rewards_order_id), getString(R.string.claim_rewards_form_number_hint_shopee))
                else -> {
                    val label = getString(R.string.transaction_number)
                    val hint = getString(R.string.claim_rewards_form_number_hint_alfamart)
                    totalPaymentLabel = getString(R.string.label_unique_code)
                    totalPaymentHint = getString(R.string.claim_rewards_form_code_hint_alfamart)
                    Pair(label, hint)
                }
            }

            binding.txtTransactionNumberTitle.text = transactionNumberLabel
            val helpTextInteraction = getString(R.string.claim_rewards_instruction_help_text_interaction)
            // The help line is the instruction text, a space and the interaction text. Only the
            // interaction part becomes a link, and it opens the instruction screen for the current
            // option.
            binding.txtTransactionNumber.text = SpannableString(
                getString(R.string.claim_rewards_instruction_help_text, transactionNumberLabel.lowercase())
                        + " " + helpTextInteraction
            ).applyClickableSpan(
                helpTextInteraction,
                false,
                true,
                requireContext().getColorCompat(R.color.app_colorPrimary)
            ) {
                navigate(
                    R.id.action_jallaVoFragment_to_jallaVoInstructionFragment,
                    JallaVoInstructionFragment.createArgs(selectedOption)
                )
            }

            binding.etTransactionNumber.setHint(transactionNumberHint)
            // Clearing fires the text watcher, so codeFlow is reset to an empty string as well.
            binding.etTransactionNumber.setText("")

            binding.txtCurrencyTitle.text = totalPaymentLabel
            // Built the same way as the transaction help line, with the label of the second field
            // in lower case.
            binding.txtReceiptNumber.text = SpannableString(
                getString(R.string.claim_rewards_instruction_help_text, totalPaymentLabel.lowercase())
                        + " " + helpTextInteraction
            ).applyClickableSpan(
                helpTextInteraction,
                false,
                true,
                requireContext().getColorCompat(R.color.app_colorPrimary)
            ) {
                navigate(
                    R.id.action_jallaVoFragment_to_jallaVoInstructionFragment,
                    JallaVoInstructionFragment.createArgs(selectedOption)
                )
            }

            // Switching to code mode undoes what numeric mode added. The watcher is detached, and
            // every length filter is dropped, not only the 15-character one.
            if (selectedOption is RewardPartner.AlfamartOption) {
                // remove the currency format watcher
                binding.etTotalPaymentOrUniqueCode.removeTextChangedListener(textWatcher)
                textWatcher = null

                // REMOVE the max-length filter set for the currency input
                val withoutMax = binding.etTotalPaymentOrUniqueCode.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
                binding.etTotalPaymentOrUniqueCode.filters = withoutMax

                // allow alphanumeric input
                binding.etTotalPaymentOrUniqueCode.inputType = InputType.TYPE_CLASS_TEXT
            } else {
                binding.etTotalPaymentOrUniqueCode.inputType = InputType.TYPE_CLASS_NUMBER
                // textWatcher marks that numeric mode is already set up. The null check keeps a
                // repeat numeric selection from stacking a second watcher and a second length
                // filter.
                if (textWatcher == null) {
                    textWatcher = createCurrencyTextWatcher(binding.etTotalPaymentOrUniqueCode)
                    binding.etTotalPaymentOrUniqueCode.addTextChangedListener(textWatcher)
                    // The cap applies to the text as shown in the field, so any formatting
                    // characters count toward the 15.
                    binding.etTotalPaymentOrUniqueCode.filters =
                        binding.etTotalPaymentOrUniqueCode.filters + InputFilter.LengthFilter(15)
                }
            }

            binding.etTotalPaymentOrUniqueCode.setHint(totalPaymentHint)
            // Runs after the input type and watcher are set, so the cleared value reaches
            // valueFlow through the branch for the new mode.
            binding.etTotalPaymentOrUniqueCode.setText("")

            binding.imgTransactionLogo.setImageResource(selectedOption.getReceiptLogoResId())
            val instructionImageResId = selectedOption.getReceiptTransactionResId()
            // Options without an instruction image clear the old drawable and hide its container,
            // so no image from a previous option remains.
            if (instructionImageResId == null) {
                binding.imgNumberTransaction.setImageDrawable(null)
                binding.lytTransactionNumberInstructionImage.hide()
            } else {
                binding.lytTransactionNumberInstructionImage.show()
                binding.imgNumberTransaction.setImageResource(instructionImageResId)
            }
        }

        // Keeps the button in step with validation between requests; updateLoadingState checks
        // isInputValid again when a request changes state.
        viewModel.isInputValid.observe(viewLifecycleOwner.lifecycleScope) { isValid ->
            buttonSubmit.isEnabled = isValid
        }

        viewModel.getPurchaseLocation { requestState ->
            updateLoadingState(requestState is RequestState.Loading)

            when(requestState) {
                is RequestState.Success -> {
                    // Only with two or more locations does the header invite a choice and the chip
                    // get a chevron and become enabled; with fewer the chip is disabled.
                    if (requestState.result.size >= 2) {
                        binding.txtPurchaseLocation.text = getString(R.string.claim_rewards_select_purchase_location)
                        binding.chipPurchaseLocation.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_24_chevron_right, 0
                        )
                        binding.chipPurchaseLocation.isEnabled = true
                    } else {
                        binding.chipPurchaseLocation.isEnabled = false
                    }

                    // The first location becomes the selection. An empty list gives null, which
                    // the observer skips, so the form keeps its layout defaults.
                    viewModel.selectedOptionFlow.value = requestState.result.firstOrNull()

                }
                is RequestState.Failure -> handleFragmentError(requestState.error)
                else -> Unit
            }
        }
    }

}
