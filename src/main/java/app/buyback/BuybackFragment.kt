/*
 * Runs a buyback form that withdraws an account balance to a bank account, from amount entry
 * through bank details, an ID card photo and a PIN check. The view model's LiveData drive the
 * screen: the account and its detail set the maximum amount, the minimum for the country and how
 * the bank field behaves, and each computed amount shows or hides the account section. On submit,
 * validateForm checks every field and opens ConfirmationDialog. That dialog either uploads a new
 * photo through uploadAndSubmit or goes straight to submitWithdrawal, which saves the account on
 * an IO coroutine and launches the PIN screen on the main thread. pendingFile, previousPendingFile
 * and withdrawLimit are shared between the photo, observer and submit paths.
 */
package app.buyback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.carddetail.request.AttachmentUploader
import app.catalog.ui.StringAdapter
import app.picker.FileBottomSheet
import app.text.NumberFormatWatcher
import app.util.UriPathHelper
import app.util.CurrencyFormatter
import app.util.ErrorLogger
import app.util.createImageFile
import app.util.NumberFormatter
import app.util.dp
import app.util.hide
import app.util.hideKeyboard
import app.util.isNetworkAvailable
import app.util.loadUrl as loadImage
import app.util.openCamera
import app.util.openGallery
import app.util.setChildrenEnabled
import app.util.setViewEnabled
import app.util.show
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.bakmiandroid.app.catalog.R as CatalogR
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldarel.catalog.ui.category.buyback.BuybackBankActivity
import com.eldarel.common.model.network.request.BuybackRequest
import com.eldarel.common.model.network.response.CreateBuyBackResponseV2
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.model.PhoneNumber
import com.eldarel.wallet.model.TadaCurrency
import com.eldarel.wallet.ui.payment.PaymentSuccessActivity
import com.eldarel.wallet.ui.pin.PinContract
import java.io.File
import java.io.IOException
import kotlin.math.floor
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import ui.binding.DialogBuybackConfirmationBinding
import ui.binding.FragmentBuybackBinding

/**
 * Permission results from the system are forwarded to EasyPermissions in
 * onRequestPermissionsResult, which reports them back through the two PermissionCallbacks methods
 * below.
 */
class BuybackFragment : BaseFragment(CatalogR.layout.fragment_buyback), EasyPermissions.PermissionCallbacks {

    companion object {
        fun newInstance() = BuybackFragment()
    }

    private val binding by viewBinding(FragmentBuybackBinding::bind)

    private val viewModel: BuybackViewModel by viewModels({ this })

    /**
     * Keeps the view model's pendingFile from before a camera launch, so that cameraLauncher can
     * restore it when the capture leaves nothing decodable.
     */
    private var previousPendingFile: File? = null

    /**
     * Below API 24 the picker also needs read access to external storage. From API 24 on, only the
     * camera is requested. onAddPhotoClick requires all entries before it shows the picker.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        arrayOf(Manifest.permission.CAMERA)
    }

    /**
     * Acts only on a successful PIN result whose response is a CreateBuyBackResponseV2, and
     * ignores every other result. It closes the host activity and opens the success screen with
     * the card image, account name, received amount (0.0 when none is known) and the response
     * data.
     */
    private val pinLauncher = registerForActivityResult(PinContract()) { result ->
        when (result) {
            is PinContract.PinResult.Success -> {
                when (val response = result.response) {
                    is CreateBuyBackResponseV2 -> {
                        activity?.finish()
                        val intent = Intent(requireContext(), PaymentSuccessActivity::class.java)
                        intent.putExtras(
                            PaymentSuccessActivity.buyBackArgs(
                                requireContext(),
                                viewModel.cardDetail.value?.image,
                                viewModel.accountsData.value?.name,
                                viewModel.amountResult.value?.receivedAmount ?: 0.0,
                                response.data
                            )
                        )
                        startActivity(intent)
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * The loader is dismissed first, whatever the outcome. A null uri, as from a cancelled pick,
     * ends the callback there. The path from UriPathHelper may be null, and applyPhoto accepts
     * that. Only an IOException is caught here, and it shows the generic error toast.
     */
    private val galleryLauncher = openGallery { uri ->
        loader?.dismiss()
        uri?.let { imageUri ->
            try {
                val bitmap =
                    MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
                if (bitmap != null) {
                    val resolver = UriPathHelper(context)
                    val filePath = resolver.getPath(imageUri)
                    applyPhoto(bitmap, filePath)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                showFragmentToastRes(R.string.something_went_wrong)
            }
        }
    }

    /**
     * Depends on handleCapturedPhoto having set pendingFile to the new capture file before
     * launching, since that file is read back here.
     */
    private val cameraLauncher = openCamera {
        loader?.dismiss()
        val photoFile = viewModel.pendingFile
        if (photoFile != null) {
            try {
                // decodeFile gives null when nothing decodable was written, for example after a
                // cancelled capture, and then no photo is applied and the earlier file is kept.
                BitmapFactory.decodeFile(photoFile.absolutePath)?.let { bitmap ->
                    applyPhoto(bitmap, photoFile.absolutePath)
                } ?: run { viewModel.pendingFile = previousPendingFile }
            } catch (e: Exception) {
                showFragmentToastRes(R.string.something_went_wrong)
                e.printStackTrace()
                // The error is logged under "fail_camera", with a fixed text when the exception
                // has no message.
                ErrorLogger.log("fail_camera", e.localizedMessage ?: "Error by exception null")
            }
        }
    }

    /**
     * Nothing happens after a grant, so the photo picker opens only on the next tap of
     * btnBuybackAddPhoto.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {}

    /**
     * Only request code 123 with RESULT_OK is handled, which is the bank picker started in the
     * "ID" branch of the account observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val selectedItem = data?.getStringExtra("selectedBank")
            binding.etBuybackBankName.apply {
                setText(selectedItem)
                // The picked text is written even when blank, but the field's error is cleared
                // only for a non-blank bank.
                if (!selectedItem.isNullOrBlank()) {
                    error = null
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Lets EasyPermissions match the result, including request code 7 from onAddPhotoClick,
        // and call this fragment's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Every observer below is tied to viewLifecycleOwner, so each is removed when the view is
     * destroyed and added again on the next onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // A transparent drawable fills the ID card image until a new photo or the last
            // request's photo is loaded.
            ivBuybackIdCard.setImageDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), android.R.color.transparent)))
            // The watcher formats the typed amount. Its callback, which sends amounts to the view
            // model, is only set once accountsWithDetail delivers both an account and a detail.
            val numberWatcher = NumberFormatWatcher(etBuybackAmount)
            etBuybackAmount.addTextChangedListener(numberWatcher)
            val stringAdapter = StringAdapter()
            rvBuybackNotes.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = stringAdapter
            }
            btnBuybackAddPhoto.setOnClickListener(::onAddPhotoClick)

            tvBuybackBalance.setOnClickListener(::onSelectBalanceClick)

            // Runs on every emission, so the amount listener and the cbBuybackAll listener are replaced each
            // time. maxAmount is the balance rounded down to a whole unit, e.g. 1234.56 becomes
            // 1234.0. Any entry above it is clamped, so typing 5000 stores 1234.0 and checks cbBuybackAll.
            viewModel.accountsWithDetail.observe(viewLifecycleOwner) { (account, detail) ->
                if (account != null && detail != null) {
                    val maxAmount = floor(account.balanceValue)
                    numberWatcher.setOnAmountChanged { _, value ->
                        val amount = min(value ?: 0.0, maxAmount)
                        viewModel.setAmountInput(amount)
                        cbBuybackAll.isChecked = amount >= maxAmount
                    }
                    numberWatcher.setValue(maxAmount)
                    // The start index is taken after the space, so only the parenthesised currency
                    // code is bold and the account name stays regular.
                    tvBuybackBalance.setText(SpannableStringBuilder(account.name).apply {
                        append(" ")
                        val start = this.length
                        append("(${detail.merchant?.currencyCode})")
                        setSpan(StyleSpan(Typeface.BOLD), start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    })
                    // Stamp is tested before isPointBalance, so a stamp balance always shows
                    // "STAMPS". Any other balance hides the unit.
                    when {
                        account.balance is TadaCurrency.Stamp -> {
                            tvBuybackUnit.text = "STAMPS"
                            tvBuybackUnit.show()
                        }
                        account.isPointBalance -> {
                            tvBuybackUnit.text = "PTS"
                            tvBuybackUnit.show()
                        }
                        else -> tvBuybackUnit.hide()
                    }
                    cbBuybackAll.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            etBuybackAmount.setText(NumberFormatter.formatGrouped(maxAmount))
                        }
                    }
                    // The limit is reset before the country check, so an "ID" limit from an
                    // earlier emission does not carry over. Without a merchant or country code it
                    // stays 0, and the bank field keeps its earlier setup.
                    viewModel.withdrawLimit = 0.0
                    detail.merchant?.countryCode?.let { countryCode ->
                        when (countryCode) {
                            "ID" -> {
                                // For "ID" the minimum received amount is 10,000. etBuybackBankName is not
                                // typeable there, so a tap always goes to the bank picker,
                                // answered under request code 123.
                                viewModel.withdrawLimit = 10_000.0
                                val bankHint = getString(R.string.choose_bank)
                                etBuybackBankName.apply {
                                    setOnClickListener {
                                        val intent = Intent(requireContext(), BuybackBankActivity::class.java)
                                        this@BuybackFragment.startActivityForResult(intent, 123)
                                    }
                                    isClickable = true
                                    isFocusableInTouchMode = false
                                    hint = bankHint
                                }
                                tvBuybackBankHint.hint = bankHint
                            }
                            else -> {
                                val hint = getString(R.string.bank_name)
                                etBuybackBankName.apply {
                                    isClickable = false
                                    isFocusableInTouchMode = true
                                    this.hint = hint
                                }
                                tvBuybackBankHint.hint = hint
                            }
                        }
                    }
                    // When disabled, the input is cleared and cbBuybackAll is unchecked. When enabled,
                    // checking cbBuybackAll also fires the listener set above, which writes the same
                    // maxAmount.
                    if (account.isMinimumPointToRedeemMet.not()) {
                        tvBuybackDisabled.show()

                        lytBuybackAmount.setViewEnabled(false)
                        lytBuybackAccount.setChildrenEnabled(false)

                        cbBuybackAll.isEnabled = false
                        etBuybackAmount.setText(null)
                        tvBuybackReceived.setText("0")
                        if (cbBuybackAll.isChecked) cbBuybackAll.isChecked = false
                    } else {
                        tvBuybackDisabled.hide()

                        lytBuybackAmount.setViewEnabled(true)
                        lytBuybackAccount.setChildrenEnabled(true)

                        cbBuybackAll.isEnabled = true
                        cbBuybackAll.isChecked = true
                        etBuybackAmount.setText(NumberFormatter.formatGrouped(maxAmount))
                    }
                }
            }
            btnBuybackSubmit.setOnClickListener { validateForm() }
            // Colours the received amount green once it reaches withdrawLimit. With the "ID"
            // limit, 12,000 is green and 9,500 uses the tertiary colour. With a limit of 0, any
            // amount that is not negative is green.
            viewModel.amountResult.observe(viewLifecycleOwner) { data ->
                data?.let {
                    val account = viewModel.accountsData.value
                    // When the account is known and buyback is disabled, this is skipped, so tvBuybackReceived
                    // keeps the "0" set in the other observer.
                    if (account == null || account.isMinimumPointToRedeemMet) {
                        val mAmount = it.receivedAmount
                        // The decimal digits come from the card's merchant and are passed on even
                        // when null.
                        tvBuybackReceived.text = CurrencyFormatter.formatValue(mAmount, viewModel.cardDetail.value?.merchant?.decimalDigit)
                        tvBuybackReceived.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                if (mAmount >= viewModel.withdrawLimit) R.color.lighterGreenAppColor else R.color.text_tertiary
                            )
                        )
                        when {
                            // lytBuybackAccount stays hidden unless the amount is positive and at least the limit.
                            // With a limit of 0, an amount of 0 still hides it. With the "ID"
                            // limit, 9,500 hides lytBuybackAccount, and the note appears only when the input is
                            // not blank.
                            mAmount <= 0 || mAmount < viewModel.withdrawLimit -> {
                                lytBuybackAccount.hide()
                                when (etBuybackAmount.text.toString().isBlank()) {
                                    true -> lytBuybackMinNote.hide()
                                    else -> lytBuybackMinNote.show().also {
                                        tvBuybackMinNote.text = getString(R.string.min_buyback_note, CurrencyFormatter.formatValue(viewModel.withdrawLimit))
                                    }
                                }
                            }
                            else -> lytBuybackAccount.show().also { lytBuybackMinNote.hide() }
                        }
                    }
                }
            }
            // A null notes list clears the adapter instead of leaving the old items.
            viewModel.notes.observe(viewLifecycleOwner) { notes ->
                stringAdapter.items = notes ?: emptyList()
            }
            // Each lastRequest emission refills the account fields, overwriting whatever was typed
            // or picked before.
            viewModel.lastRequest.observe(viewLifecycleOwner) { lastRequest ->
                bindAccountDetails(binding, lastRequest)
            }
        }
    }

    /**
     * Does nothing for a null request. Without a last account, the bank fields are set to null
     * text, while the phone and email fall back to the user's phone and the customer's email. The
     * saved photo is loaded into ivBuybackIdCard with Glide, and every cache strategy is enabled.
     */
    private fun bindAccountDetails(binding: FragmentBuybackBinding, lastRequest: BuybackViewModel.LastRequest?) {
        lastRequest ?: return
        val lastAccount = lastRequest.lastAccount
        binding.etBuybackBankName.setText(lastAccount?.bankName)
        binding.etBuybackAccountNumber.setText(lastAccount?.bankAccount)
        binding.etBuybackAccountName.setText(lastAccount?.accountName)
        binding.etBuybackPhone.setText(lastAccount?.phoneNumber ?: lastRequest.user.phone)
        binding.etBuybackEmail.setText(lastAccount?.email ?: lastRequest.customer?.email)
        Glide.with(this).load(lastAccount?.photoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivBuybackIdCard)
    }

    private fun onSelectBalanceClick(view: View?) {
        BuybackSelectBalanceOrWalletSheet.showSheet(childFragmentManager)
    }

    /**
     * Runs every check before deciding, so all failing fields show their errors at once. The
     * confirmation dialog opens only when none fails.
     */
    private fun validateForm() {
        val bankName = binding.etBuybackBankName.text.toString().trim()
        val accountNumber = binding.etBuybackAccountNumber.text.toString().trim()
        val accountHolder = binding.etBuybackAccountName.text.toString().trim()
        val phone = binding.etBuybackPhone.text.toString().trim()
        val email = binding.etBuybackEmail.text.toString().trim()
        val photoUrl = viewModel.lastRequest.value?.lastAccount?.photoUrl
        val receivedAmount = viewModel.amountResult.value?.receivedAmount ?: 0.0
        val withdrawAmount = viewModel.amountResult.value?.withdrawAmount ?: 0.0
        var hasError = false

        if (bankName.isBlank()) {
            binding.etBuybackBankName.error = getString(R.string.required_bank_account_name)
            hasError = true
        }
        if (accountNumber.isBlank()) {
            binding.etBuybackAccountNumber.error = getString(R.string.required_bank_account_number)
            hasError = true
        }
        if (accountHolder.isBlank()) {
            binding.etBuybackAccountName.error = getString(R.string.required_bank_account_holder)
            hasError = true
        }
        // The phone and email are checked against Android's Patterns regular expressions.
        if (!Patterns.PHONE.matcher(phone).matches()) {
            binding.etBuybackPhone.error = getString(R.string.invalid_phone_format)
            hasError = true
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etBuybackEmail.error = getString(R.string.invalid_email_format)
            hasError = true
        }
        // An ID card image is needed either as a new photo or from the last request.
        if (viewModel.pendingFile == null && photoUrl.isNullOrEmpty()) {
            showFragmentToast(getString(R.string.required_id_card_image))
            hasError = true
        }
        // With a limit of 0 a received amount of 0 passes this check. submitWithdrawal then
        // refuses a withdraw amount that is not positive.
        if (receivedAmount < viewModel.withdrawLimit) {
            showFragmentToast(String.format(getString(R.string.min_buyback_note), CurrencyFormatter.formatValue(viewModel.withdrawLimit)))
            hasError = true
        }

        if (!hasError) {
            // The form carries both the new photo file and the saved photo URL. ConfirmationDialog
            // uses photoFile to choose between uploading first and submitting directly.
            val form = BuybackViewModel.BuybackForm(
                bankName = bankName,
                accountNumber = accountNumber,
                accountName = accountHolder,
                email = email,
                phone = phone,
                receivedAmount = receivedAmount,
                withdrawAmount = withdrawAmount,
                decimalDigits = viewModel.cardDetail.value?.merchant?.decimalDigit ?: 0,
                photoFile = viewModel.pendingFile,
                photoUrl = photoUrl
            )
            val start = ConfirmationDialog.newInstance(
                form,
                object : ConfirmationDialog.ConfirmationListener {
                    override fun onConfirmed(form: BuybackViewModel.BuybackForm) {
                        uploadAndSubmit(form)
                    }

                    override fun onSubmitRequested(form: BuybackViewModel.BuybackForm) {
                        submitWithdrawal(form)
                    }

                }
            )
            // The dialog is added to the child fragment manager with an empty tag.
            start.show(childFragmentManager, "")
        }
    }

    /**
     * The last step of both confirmation paths. It hides the keyboard and loader, rejects
     * incomplete data, builds the request, and only then needs the network and a known user.
     */
    private fun submitWithdrawal(form: BuybackViewModel.BuybackForm) {
        activity?.hideKeyboard()
        loader?.hide()
        val cardDetail = viewModel.cardDetail.value
        val withdrawAmount = form.withdrawAmount
        val photoUrl = form.photoUrl
        val account = viewModel.accountsData.value
        // A missing card, a withdraw amount of 0 or less, or a blank photo URL shows the generic
        // error instead. After uploadAndSubmit the URL is the uploaded one, so that path passes
        // this check.
        if (cardDetail == null || withdrawAmount <= 0 || photoUrl.isNullOrBlank()) {
            showFragmentToastRes(R.string.something_went_wrong)
            return
        }
        val request = BuybackRequest(
            cardDetail.number,
            withdrawAmount,
            form.bankName,
            form.accountNumber,
            form.accountName,
            form.phone,
            form.email,
            photoUrl,
            when {
                account?.isPhoneVerified == true -> account.phoneNumber
                else -> null
            }
        )
        if (isNetworkAvailable()) {
            // The coroutine runs in lifecycleScope, so leaving the fragment cancels it. Without a
            // last user, nothing more happens and no message is shown.
            lifecycleScope.launch(Dispatchers.IO) {
                val user = viewModel.lastUser.value
                if (user != null) {
                    viewModel.saveLastAccount(user, request)
                    // The result launcher has to be started from the main thread.
                    launch(Dispatchers.Main) {
                        pinLauncher.launch(
                            PinContract.PinInput(
                                email = user.email,
                                phoneNumber = user.phone?.let { PhoneNumber.parse(it) },
                                externalRequest = request
                            )
                        )
                    }
                }
            }
        } else {
            showFragmentToastRes(R.string.no_internet_connection)
        }
    }

    /**
     * The view model's uploadImage returns a status and a file. Only SAVE_SUCCESS with a file
     * replaces pendingFile and shows the image. In the camera path, pendingFile already points at
     * the capture file, and only a success swaps it for the returned file. An oversized image gets
     * its own message, and any other status gets the generic error.
     */
    private fun applyPhoto(bitmap: Bitmap, filePath: String?) {
        val pair = viewModel.uploadImage(requireContext(), bitmap, filePath)
        val file = pair.file
        if (pair.status == AttachmentUploader.SaveStatus.SAVE_SUCCESS && file != null) {
            viewModel.pendingFile = file
            binding.ivBuybackIdCard.loadImage(file.path)
        } else if (pair.status == AttachmentUploader.SaveStatus.SAVE_EXCEED_SIZE) {
            showFragmentToastRes(R.string.error_upload_image_size)
        } else {
            showFragmentToastRes(R.string.something_went_wrong)
        }
    }

    /**
     * When createImageFile gives null, the tap does nothing. Otherwise the current pendingFile is
     * saved before being replaced, so a capture that leaves nothing decodable can restore it in
     * cameraLauncher.
     */
    private fun handleCapturedPhoto() {
        val photoFile = createImageFile()
        if (photoFile != null) {
            previousPendingFile = viewModel.pendingFile
            viewModel.pendingFile = photoFile
            cameraLauncher.launch(photoFile)
        }
    }

    /**
     * With every permission in requiredPermissions granted, the camera or gallery picker opens and
     * the method returns. Otherwise EasyPermissions asks for them under request code 7 with the
     * camera rationale text.
     */
    private fun onAddPhotoClick(view: View?) {
        if (EasyPermissions.hasPermissions(requireContext(), *requiredPermissions)) {
            FileBottomSheet(
                onCameraClick = ::handleCapturedPhoto,
                onGalleryClick = {
                    galleryLauncher.launch(0)
                }
            ).show(childFragmentManager, "")
            return
        }

        EasyPermissions.requestPermissions(
            this,
            getString(R.string.permission_desc_camera),
            7,
            *requiredPermissions
        )
    }

    /**
     * Returns silently when the form has no new photo. Otherwise it starts the upload and watches
     * uploadState. Loading shows the loader, and the first state of any other kind removes the
     * observers, so one upload is handled once.
     */
    private fun uploadAndSubmit(form: BuybackViewModel.BuybackForm) {
        val file = form.photoFile ?: return
        val context = requireContext()
        viewModel.uploadBuybackFile(context, file)

        viewModel.uploadState.observe(viewLifecycleOwner) { state ->
            if (state is AttachmentUploader.UploadState.Loading) {
                loader?.show()
            } else {
                loader?.dismiss()
                viewModel.uploadState.removeObservers(viewLifecycleOwner)
                when (state) {
                    is AttachmentUploader.UploadState.UploadSuccess -> {
                        form.apply {
                            // The uploaded URL is written into the form, which lets the photo URL
                            // check in submitWithdrawal pass.
                            photoUrl = state.url
                        }
                        submitWithdrawal(form)
                    }
                    else -> {
                        showFragmentToastRes(R.string.message_upload_image_fail)
                    }
                }
            }
        }
    }

    /**
     * Shows a summary of the form and routes the confirm tap, by whether the form has a new photo,
     * to one of the two ConfirmationListener methods.
     */
    class ConfirmationDialog : DialogFragment(CatalogR.layout.dialog_buyback_confirmation) {

        companion object Factory {
            private const val FORM = "form"

            /**
             * The form travels in the arguments bundle as a Parcelable, read back by the lazy form
             * property. The listener is set directly on the new instance.
             */
            fun newInstance(form: BuybackViewModel.BuybackForm, listener: ConfirmationListener?): ConfirmationDialog {
                return ConfirmationDialog().apply {
                    arguments = bundleOf(
                        FORM to form
                    )
                    setListener(listener)
                }
            }
        }

        private val binding by viewBinding(DialogBuybackConfirmationBinding::bind)

        private val form by lazy {
            requireArguments().getParcelable<BuybackViewModel.BuybackForm>(FORM)
        }

        private var listener: ConfirmationListener? = null
        fun setListener(listener: ConfirmationListener?) {
            this.listener = listener
        }

        /**
         * Sets the dialog width to the screen width minus 16 dp on each side, with height wrapping
         * its content. On a 1080 px wide screen where 16.dp is 48 px, that gives 984 px.
         */
        override fun onResume() {
            val margin = 16.dp
            val windowWidth = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels).width()
            dialog?.window?.setLayout(windowWidth - (margin * 2), LinearLayout.LayoutParams.WRAP_CONTENT)
            super.onResume()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Without a form, the dialog dismisses itself, and the form?.let below then leaves
            // every view and button unset.
            if (form == null) {
                dismiss()
            }
            binding.apply {
                form?.let { f ->
                    tvConfirmAmount.text = CurrencyFormatter.formatValue(f.receivedAmount, f.decimalDigits)
                    tvConfirmBankName.text = f.bankName
                    tvConfirmAccountNumber.text = f.accountNumber
                    tvConfirmAccountName.text = f.accountName
                    // Builds the note from HTML, so only the "3" working-days text is bold.
                    tvConfirmNote.text = Html.fromHtml(
                        "${getString(R.string.monitor_buyback_in_transaction)} <b>${
                            getString(
                                R.string.number_of_working_days,
                                "3"
                            )
                        }</b>"
                    )
                    btnBuybackCancel.setOnClickListener {
                        dismiss()
                    }
                    btnBuybackConfirm.setOnClickListener {
                        // A form without a new photo is submitted with its saved URL. A form with
                        // one is uploaded first, and the dialog closes after either call.
                        when (f.photoFile) {
                            null -> listener?.onSubmitRequested(f)
                            else -> listener?.onConfirmed(f)
                        }
                        dismiss()
                    }
                }
            }
        }

        /**
         * BuybackFragment handles onConfirmed with uploadAndSubmit and onSubmitRequested with
         * submitWithdrawal.
         */
        interface ConfirmationListener {
            /**
             * Called when the form has a new photo that still has to be uploaded.
             */
            fun onConfirmed(form: BuybackViewModel.BuybackForm)

            /**
             * Called when the form can be submitted without uploading a photo.
             */
            fun onSubmitRequested(form: BuybackViewModel.BuybackForm)
        }
    }
}
