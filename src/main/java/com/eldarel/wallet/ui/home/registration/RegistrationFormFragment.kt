/*
 * Shows one card's registration form and submits the customer's answers through a shared view
 * model. onViewCreated sets up the form adapter and observers, then asks the view model for the
 * card detail. When the detail arrives, bindCardDetail fills in the header, the blocked and
 * inactive states and the submit action; when forms arrive, the adapter is filled with the stored
 * answers. Tapping submit validates the forms and answers, shows field errors for each failing
 * kind, or hands the answers to processCard. On success processCard's states open the card detail
 * screen, log an event and finish the activity with RESULT_OK.
 */
package com.eldarel.wallet.ui.home.registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ResponseCardDetail
import com.eldarel.wallet.base.BaseFragment
import app.binding.FragmentRegistrationCardBinding
import com.eldarel.wallet.ui.activities.AuthenticationActivity
import com.eldarel.wallet.ui.home.registration.RegistrationCardViewModel.FormAction
import app.contact.ContactNavigation
import decoration.EdgePaddingDecoration
import app.util.viewBinding
import app.form.upload.FormAdapter
import app.form.upload.FormAttachmentController
import app.form.upload.FormAttachmentController.ValidationResult
import app.wallet.mapper.toCardDetail
import app.history.mapper.RequestState
import app.util.AnalyticsTracker
import app.util.AnalyticsTracker.EventParams
import app.util.PushMessageHandler
import app.util.InstanceFactory
import app.util.dp as dpToPx
import app.util.hide
import app.util.loadUrl
import app.util.setChildrenEnabled
import app.util.show
import app.util.handleFragmentState as showFragmentMessage
import app.util.showFragmentSnackbar
import app.util.showFragmentSnackbarRes
import app.util.showFragmentToast
import app.util.showLogoutDialog
import app.util.toDateSimpleFormat
import app.core3.EmailValidator

/**
 * The no-argument constructor lets the system re-create the fragment, so the card number travels
 * only through the arguments.
 */
class RegistrationCardFragment() :
    BaseFragment(R.layout.fragment_registration_card) {

    /** The card to register, kept in the arguments so a re-created fragment still has it. */
    constructor(cardNumber: String) : this() {
        arguments = bundleOf(ARG_CARD_NUMBER to cardNumber)
    }

    companion object {
        /**
         * Key under which the card number is stored in the arguments and read back by the view
         * model factory.
         */
        private const val ARG_CARD_NUMBER = "arg-card_number"
    }

    /**
     * The view model is scoped to the activity, so fragments of that activity share one instance,
     * and the factory runs only when none exists yet. It reads the card number with !!, so the
     * arguments must hold ARG_CARD_NUMBER, as the card-number constructor sets.
     */
    private val viewModel: RegistrationCardViewModel by viewModels(ownerProducer = { requireActivity() }) {
        InstanceFactory { RegistrationCardViewModel(requireArguments().getString(ARG_CARD_NUMBER)!!) }
    }

    private val binding: FragmentRegistrationCardBinding by viewBinding(FragmentRegistrationCardBinding::bind)

    /**
     * Created with this fragment as owner; the same instance validates answers on submit and is
     * handed to the FormAdapter.
     */
    private val formValidator =
        FormAttachmentController(this, FormAttachmentController.UploadOrigin.CUSTOMER)

    /**
     * Sets RESULT_OK before finishing, so whatever started the activity for a result sees success.
     */
    private fun finishWithResult(activity: Activity) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }

    private fun onCallClicked(v: View) {
        ContactNavigation.dial(requireActivity(), "1500340")
    }

    private fun onChatClicked(v: View) {
        ContactNavigation.navigateContactUsAsync(requireActivity(), v, null, "Chat with us")
    }

    /**
     * Asks for confirmation first and logs out only from the dialog's callback; a null context
     * means no dialog is shown.
     */
    private fun onLogoutClicked(v: View) {
        context?.let { ctx ->
            ctx.showLogoutDialog {
                viewModel.logOut { result ->
                    when {
                        result.isSuccess -> {
                            // The logout event is logged only when the result yields a user.
                            result.populateUser()?.also { user ->
                                AnalyticsTracker.getInstance().logEvent("logout", EventParams.userBundle(user))
                            }

                            val destination = Intent(context, AuthenticationActivity::class.java)
                            // finishAffinity closes this activity and those below it in the task,
                            // so going back from the authentication screen does not return here.
                            activity?.finishAffinity()
                            startActivity(destination)
                        }

                        else -> {
                            // Falls back to a fixed text when the failure carries no message.
                            val errorMessage = result.errorMessage ?: "error when clear data"
                            showFragmentSnackbar(errorMessage)
                        }
                    }
                }
            }
        }
    }

    private fun onRegisterClicked(adp: FormAdapter, cardDetail: ResponseCardDetail, view: View) {
        // With no forms loaded there is nothing to validate, so the tap is ignored.
        val forms = viewModel.forms.value ?: return
        val answers = viewModel.answers

        // Exactly one branch below handles the result, and only Valid leads to submission.
        val validationResult = formValidator.validateAnswers(forms, answers)

        when (validationResult) {
            is ValidationResult.ValidationError -> {
                showFragmentToast(
                    "${getString(R.string.something_went_wrong)}\n${validationResult.exception?.message}",
                )
            }

            is ValidationResult.MissingFields -> {
                // Each failing form gets the same text with its own question filled in; a form
                // whose question is Email gets error_fill_field formatted with Email.
                adp.showErrors(validationResult.errorForms.associateWith {
                    String.format(getString(R.string.error_fill_field), it.question)
                })
                showFragmentSnackbarRes(R.string.error_empty_form)
            }

            is ValidationResult.InvalidEmails -> {
                adp.showErrors(validationResult.errorForms.associateWith {
                    getString(R.string.message_email_invalid)
                })
                showFragmentSnackbarRes(R.string.message_email_invalid)
            }

            is ValidationResult.InvalidNumbers -> {
                // errorMsg already maps forms to messages; the snackbar shows its first message,
                // or a generic one when the map is empty.
                adp.showErrors(validationResult.errorMsg)
                val message = validationResult.errorMsg.values.firstOrNull()
                    ?: getString(R.string.something_went_wrong)
                showFragmentSnackbar(message)
            }

            is ValidationResult.InvalidUrls -> {
                adp.showErrors(validationResult.errorMsg)
                showFragmentSnackbarRes(R.string.message_url_invalid)
            }

            ValidationResult.Valid -> {
                // processCard reports through the callback: Idle shows the loader, Error hides it
                // and shows the error, Submit hides it and completes the flow.
                viewModel.processCard(answers) { state ->
                    when (state) {
                        is FormAction.Idle -> loader?.show()

                        is FormAction.Error -> {
                            loader?.dismiss()
                            showFragmentMessage(state.error)
                        }

                        is FormAction.Submit -> {
                            loader?.dismiss()

                            // The card detail screen is handed the customer request that was sent.
                            state.form.let { customerRequest ->
                                PushMessageHandler.showCardDetail(
                                    requireContext(),
                                    customerRequest,
                                    cardDetail,
                                )
                            }
                            // isUpdate picks which of the two event names is logged.
                            val registerEvent =
                                if (state.isUpdate) "update_customer" else "register_customer"
                            AnalyticsTracker.getInstance().logEvent(registerEvent, Bundle().apply {
                                // Uses the view model's current card detail mapped with an empty
                                // wallet id; when none is loaded, cardBundle receives null.
                                putAll(EventParams.cardBundle(viewModel.cardDetailLiveData.value?.toCardDetail(walletId = "")))
                                putAll(EventParams.customerFormBundle(state.form))
                            })
                            // Runs after the event is logged, and only while the fragment is
                            // attached to an activity.
                            activity?.let { finishWithResult(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every emission of cardDetailLiveData; a null emission leaves the views as the
     * previous call set them.
     */
    private fun bindCardDetail(
        binding: FragmentRegistrationCardBinding,
        fragment: RegistrationCardFragment,
        adp: FormAdapter,
        cardDetail: ResponseCardDetail?,
    ) {
        if (cardDetail == null) return

        val hasCardId = !cardDetail.cardId.isNullOrBlank()
        // Needs a customer name and a card id, then either no customer email or isRegisterCustomer
        // false; a name, card id A1, an email and isRegisterCustomer true gives false.
        val hasCustomer = cardDetail.customer?.name != null
            && hasCardId && (cardDetail.customer?.email == null || !cardDetail.isRegisterCustomer)

        binding.y.text =
            if (hasCustomer) getString(R.string.register_customer) else cardDetail.getDisplayName()

        binding.r.setOnClickListener(::onCallClicked)
        binding.s.setOnClickListener(::onChatClicked)

        var isBlocked = false
        // When the card is not pairable, c is hidden and e disabled whether or not a contact value
        // follows.
        if (cardDetail.devicePairingInfo?.isNotPairable == true) {
            isBlocked = true

            binding.c.hide()
            binding.e.isEnabled = false

            // Only a non-blank identity value fills in w; the label says email when EmailValidator
            // accepts the value, otherwise phone number, lowercased.
            cardDetail.devicePairingInfo?.metadata?.identityValue
                ?.takeIf(String::isNotBlank)
                ?.let { contact ->
                    val isEmail = EmailValidator.isValid(contact)
                    val contactName = getString(
                        if (isEmail) R.string.email else R.string.phone_number
                    ).lowercase()

                    binding.w.text = getString(
                        R.string.label_device_pairing_blocked,
                        contactName,
                        contact,
                    )
                    binding.k.show()
                }
        }

        // Without a block, e is enabled exactly when the card is active.
        if (!isBlocked) {
            binding.d.hide()
            binding.k.hide()
            binding.c.show()

            binding.e.isEnabled = cardDetail.isActive
        }

        // Inactive cards overwrite w even when a blocked message was set above. The checks run in
        // order, so a card both suspended and expired shows the suspended message.
        if (!cardDetail.isActive) {
            val stringRes = when {
                cardDetail.isSuspended -> R.string.message_card_status_suspended
                cardDetail.isExpired -> R.string.message_card_status_expired
                cardDetail.isDeactivated -> R.string.message_card_status_inactive
                else -> R.string.message_card_status_ended
            }

            binding.w.setText(stringRes)
            binding.k.show()
        }

        // Runs after the blocked checks, so d is shown and c hidden when the card is blocked.
        binding.d.setOnClickListener(::onLogoutClicked)
        if (isBlocked) {
            binding.d.show()
            binding.c.hide()
        }

        // A blank landing page URL is treated like a missing one and hides i.
        val landingPage = cardDetail.cardProgram.landingPageImage
        if (!landingPage.isNullOrBlank()) {
            binding.i.loadUrl(landingPage)
            binding.i.show()
        } else {
            binding.i.hide()
        }

        // Falls back only when cardImageUrl is null; a blank cardImageUrl hides g without trying
        // the program's image.
        val cardImageUrl = cardDetail.cardImageUrl ?: cardDetail.cardProgram.imageUrl
        if (!cardImageUrl.isNullOrBlank()) {
            binding.h.loadUrl(cardImageUrl)
            binding.g.show()
        } else {
            binding.g.hide()
        }

        // hasCustomer wins first, then any non-blank card id, else activate_now; a card with an id
        // but no customer name gets add_card.
        binding.e.text = when {
            hasCustomer -> getString(R.string.btn_register)
            !cardDetail.cardId.isNullOrBlank() -> getString(R.string.add_card)
            else -> getString(R.string.activate_now)
        }
        // Hidden only when hasExpiry is exactly false; null keeps it visible.
        binding.t.isGone = cardDetail.hasExpiry == false
        // Text becomes null when expiredAt is null.
        binding.t.text = cardDetail.expiredAt?.toDateSimpleFormat()
        // The listener captures this emission's cardDetail, so each later emission replaces it
        // with the newer one.
        binding.e.setOnClickListener {
            onRegisterClicked(adp, cardDetail, it)
        }

        // Logged again on every non-null emission, not once per screen.
        AnalyticsTracker.getInstance().logEvent("view_registration_form", EventParams.cardDetailBundle(cardDetail))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {

            // The view model supplies an observer built around x for the policy link results.
            viewModel.policyLinkResult.observe(viewLifecycleOwner, viewModel.policyStateObserver(x))

            c.setOnClickListener(::onBackClicked)

            // The adapter reports answer changes to setAnswers; the same adapter is used by
            // bindCardDetail and the forms observer.
            val adp = FormAdapter(formValidator, viewModel::setAnswers)
            m.run {
                layoutManager = LinearLayoutManager(context)
                adapter = adp
                addItemDecoration(
                    EdgePaddingDecoration(
                        createPadding = true,
                        spacing = dpToPx(16),
                    )
                )
            }

            // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
            // added afresh with each new view.
            viewModel.cardDetailLiveData.observe(viewLifecycleOwner) { cardDetail ->
                bindCardDetail(this, this@RegistrationCardFragment, adp, cardDetail)
            }
            // While loading, o shimmers and l is hidden; any other state reverses that, and a
            // failure also shows its error.
            viewModel.loadingState.observe(viewLifecycleOwner) { state ->
                if (state is RequestState.Loading) {
                    binding.o.show()
                    binding.o.startShimmerAnimation()
                    binding.l.hide()
                } else {
                    binding.o.stopShimmerAnimation()
                    binding.o.hide()
                    binding.l.show()
                }

                if (state is RequestState.Failure) {
                    showFragmentMessage(state.error)
                }
            }
            // Requested after the observers are registered; LiveData also delivers the latest
            // value to observers added later.
            viewModel.getCardDetail()
            // The card detail must already be loaded; forms arriving earlier are skipped until
            // forms emits again, since this observer does not react to card detail changes.
            viewModel.forms.observe(viewLifecycleOwner) { forms ->
                val cardDetail = viewModel.cardDetailLiveData.value ?: return@observe
                if (forms == null) return@observe

                // The stored answers and the merchant's country code, which may be null, go to the
                // adapter with the forms.
                adp.updateForms(forms, viewModel.answers, cardDetail.merchant?.countryCode)
                val isBlocked = cardDetail.devicePairingInfo?.isNotPairable == true

                // Lock the form inputs when the card cannot be registered right now
                if (!cardDetail.isActive || isBlocked) {
                    // Disabling runs 500 ms later and is skipped if the fragment is no longer
                    // resumed by then.
                    m.postDelayed({
                        if (!isResumed) return@postDelayed
                        m.setChildrenEnabled(false)
                    }, 500)
                }
            }
        }
    }
}
