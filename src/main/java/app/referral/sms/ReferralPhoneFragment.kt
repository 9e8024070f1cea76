/*
 * Collects a phone number for an SMS referral, either typed or picked from the device contacts,
 * and submits it through SmsViewModel. onViewCreated wires the text watcher, the buttons and an
 * observer on the view model's selectedCountryCode. The contacts button goes through
 * requestContactsPermission, then either the system permission prompt or a settings dialog, then
 * launchContactPicker; onActivityResult reads the picked number, strips its country prefix using
 * the selected country code and fills the field. Submitting logs an analytics event, then shows or
 * dismisses one shared loading dialog as SubmitResult states arrive.
 */
package app.referral.sms

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.binding.EditTextPhoneBinding
import app.binding.PermissionDialogBinding
import app.prefs.LoadingDialog
import app.util.AnalyticsTracker
import app.util.KeyboardManager
import app.util.showFragmentToast
import app.util.TextWatchers
import app.util.obtainViewModel as viewModelFor
import app.util.viewBinding
import com.bakmiandroid.app.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.eldarel.common.model.app.Referral
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import countrycode.CountryCodeFragment
import utils.showNoConnection

class ReferralPhoneFragment : BaseFragment(R.layout.edit_text_phone) {

    /**
     * Acts only on an OK result for PICKER_REQUEST. It reads column "data1" of the first returned
     * row, removes dashes, parentheses and spaces, then strips the country prefix. Example:
     * "(0812) 345-678" with "ID" selected becomes "0812345678", then "812345678". Any exception is
     * caught and printed, including the one stripCountryCode throws when no country is selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == PICKER_REQUEST) {
            if (data != null) {
                // A result without a URI is ignored silently.
                val contactData = data.data ?: return
                try {
                    val c = context?.contentResolver?.query(contactData, null, null, null, null)
                    if (c != null) c.use {
                        c.moveToFirst()
                        val number = c.getString(c.getColumnIndex("data1"))
                        if (!TextUtils.isEmpty(number)) {

                            val phoneNumber = number.replace("[-() ]".toRegex(), "")
                            val strippedNumber = stripCountryCode(phoneNumber)
                            binding.etPhoneNumber.setText(strippedNumber)
                        } else {
                            // A contact row with an empty number only shows a toast and leaves the
                            // field unchanged.
                            Toast.makeText(context,
                                    resources.getString(R.string.message_contact_no_phone), Toast.LENGTH_LONG)
                                .show()
                        }
                        c.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
        }

    }

    /**
     * Lazy, so the arguments are read on first use only. The SMS_REFERRAL argument must be
     * present, as newInstance sets it; otherwise the !! throws.
     */
    private val viewModel by lazy {
        val referral = requireArguments().getParcelable<Referral>(SMS_REFERRAL)!!
        viewModelFor(SmsViewModel(referral))
    }
    /**
     * Built once per fragment. submitReferral writes "channel" into this same bundle on every tap.
     */
    private val eventBundle by lazy { AnalyticsTracker.EventParams.referralBundle(viewModel.referral) }

    private val binding by viewBinding(EditTextPhoneBinding::bind)

    /**
     * Handles each returned permission in turn. A denial that still allows a rationale asks again
     * through requestContactsPermission. A denial without a rationale opens this app's details
     * screen in Settings, falling back to the general applications screen if nothing handles that
     * intent. A grant opens the contact picker.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {

        if (requestCode == PERMISSION_REQUEST) {
            for (i in permissions.indices) {
                val grantResult = grantResults[i]
                val permission = permissions[i]

                when (grantResult) {
                    PackageManager.PERMISSION_DENIED -> {
                        val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)

                        if (showRationale) requestContactsPermission()
                        else try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:${requireContext().packageName}")
                            startActivity(intent)
                        } catch (ignored: ActivityNotFoundException) {
                            startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                        }
                    }

                    PackageManager.PERMISSION_GRANTED -> launchContactPicker()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Submit stays enabled only while the field holds non-blank text.
        binding.etPhoneNumber.addTextChangedListener(TextWatchers.create {
            binding.btnSubmit.isEnabled = !it.isBlank()
        })

        // One loading dialog per view, shared by every submission from it.
        val loadingDialog = LoadingDialog().createDialog(binding.root.context)!!

        binding.btnSubmit.setOnClickListener {
            submitReferral(binding, loadingDialog, it)
        }

        binding.btnContacts.setOnClickListener { onContactsClick(it) }
        binding.btnCountryCode.setOnClickListener { onCountryCodeClick(it) }
        viewModel.selectedCountryCode.observe(viewLifecycleOwner, {
            onCountryCodeChanged(binding, it)
        })

    }

    fun hideKeyboard() = KeyboardManager.hideKeyboard(activity)

    /**
     * The tapped button is disabled until a final result, so it takes no more taps while a request
     * is pending. All whitespace is removed before sending, so "0812 345" becomes "0812345".
     * Loading only shows the loader. Success, Error, Empty and NoNetwork each re-enable the button
     * and dismiss the loader.
     */
    private fun submitReferral(binding: EditTextPhoneBinding, loader: AlertDialog, view: View) {

        view.isEnabled = false
        val bundle = eventBundle
        bundle.putString("channel", "phone")
        AnalyticsTracker.getInstance().logEvent("click_referral_sharing", bundle)
        val phoneNumber = binding.etPhoneNumber.text.replace("\\s".toRegex(), "")
        viewModel.submitPhoneNumber(phoneNumber) { result ->
            when (result) {
                is SmsViewModel.SubmitResult.Success -> {
                    hideKeyboard()
                    binding.etPhoneNumber.setText("")
                    // The result is passed to the next screen under the "perk" key.
                    navigate(R.id.action_referralDetailFragment_to_thankYouFragment, bundleOf("perk" to result.result))
                    view.isEnabled = true
                    loader.dismiss()
                }
                is SmsViewModel.SubmitResult.Loading -> {
                    loader.show()
                }
                is SmsViewModel.SubmitResult.Error -> {
                    result.throwable?.printStackTrace()
                    showFragmentToast(result.cause)
                    view.isEnabled = true
                    loader.dismiss()
                }
                is SmsViewModel.SubmitResult.Empty, is SmsViewModel.SubmitResult.NoNetwork -> {
                    showNoConnection()
                    view.isEnabled = true
                    loader.dismiss()
                }
            }
        }
    }

    private fun onContactsClick(v: View) {
        hideKeyboard()
        requestContactsPermission()
    }

    /**
     * The chosen code is posted to selectedCountryCode. The observer added in onViewCreated then
     * updates the prefix label and the hint.
     */
    private fun onCountryCodeClick(v: View) {
        CountryCodeFragment(true, object : CountryCodeFragment.CountryCodeListener {
            override fun onCountryCodeSelected(countryCode: CountryCode) {
                viewModel.selectedCountryCode.postValue(countryCode)
            }
        }).show(childFragmentManager, "")
    }

    /**
     * A null selection is ignored. Otherwise the label shows "+" followed by dialCode. The hint is
     * the national part of libphonenumber's example mobile number for the region code.
     */
    private fun onCountryCodeChanged(binding: EditTextPhoneBinding, countryCode: CountryCode?) {

        countryCode ?: return
        hideKeyboard()
        val exampleNumber = PhoneNumberUtil.getInstance().getExampleNumberForType(countryCode.code, PhoneNumberUtil.PhoneNumberType.MOBILE)
        val nationalNumber = exampleNumber.nationalNumber.toString()

        binding.tvCountryCode.text = "+${countryCode.dialCode}"
        binding.etPhoneNumber.hint = nationalNumber
    }

    /**
     * Opens the picker at once when READ_CONTACTS is granted. When it is denied and a rationale
     * should be shown, it asks through the system prompt with PERMISSION_REQUEST. Otherwise it
     * shows permissionDialog, which points the user to Settings.
     */
    private fun requestContactsPermission() {
        val permission = Manifest.permission.READ_CONTACTS

        // True when READ_CONTACTS is currently denied.
        val isContactPermissionDenied = ContextCompat.checkSelfPermission(requireContext(), permission)
            .takeIf { it == PackageManager.PERMISSION_DENIED } != null

        if (isContactPermissionDenied) {
            if (shouldShowRequestPermissionRationale(permission))
                requestPermissions(arrayOf(permission), PERMISSION_REQUEST)
            else permissionDialog.show()

        } else launchContactPicker()
    }

    /**
     * Inflated once, on first show. The settings button opens this app's details page through a
     * "package" URI and then dismisses the dialog. Cancel, or the back key because the dialog is
     * cancelable, only dismisses it.
     */
    private val permissionDialog: AlertDialog by lazy {
        val dialogBinding = PermissionDialogBinding.inflate(layoutInflater)
        dialogBinding.btnOpenSettings.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val contextWrapper = it.context
            val uri = Uri.fromParts("package", contextWrapper.packageName, null)
            intent.data = uri
            startActivity(intent)
            permissionDialog.dismiss()
        }
        dialogBinding.btnCancel.setOnClickListener { permissionDialog.dismiss() }

        AlertDialog.Builder(dialogBinding.root.context)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()
    }

    /**
     * Picking from phone rows rather than contacts means the returned URI names a phone data row,
     * whose "data1" column holds the number read in onActivityResult.
     */
    private fun launchContactPicker() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, PICKER_REQUEST)
    }

    /**
     * Throws IllegalStateException when no country is selected. Stripping applies only when the
     * number is at least as long as the dial code. For "ID" the checks run in order: a leading
     * "0", then "62", then "+62". Example: "+62812" fails the first two checks and becomes "812".
     * For other countries, an optional leading "+" is dropped and the dial code is removed
     * case-insensitively: with dial code "65", "+6591234567" becomes "91234567". Every other case
     * just removes all "+" signs.
     */
    private fun stripCountryCode(phoneNumber: String): String {
        val code = viewModel.selectedCountryCode.value ?: error("countryCode is null")
        val dialCode = code.dialCode.orEmpty()
        val countryIso = code.code
        return if (phoneNumber.length >= dialCode.length) {

            if (countryIso.equals("ID", true)) {
                if (phoneNumber.substring(0, 1) == "0")
                    phoneNumber.substring(1)
                else if (phoneNumber.substring(0, 2) == "62")
                    phoneNumber.substring(2)
                else if (phoneNumber.substring(0, 3) == "+62")
                    phoneNumber.substring(3)
                else phoneNumber.replace("\\+".toRegex(), "")

            } else if (phoneNumber.removePrefix("+").startsWith(dialCode, true))
                phoneNumber.removePrefix("+").substring(dialCode.length)
            else phoneNumber.replace("\\+".toRegex(), "")

        } else phoneNumber.replace("\\+".toRegex(), "")
    }

    companion object {
        /**
         * These request codes tell the permission callback and the picker result apart.
         * SMS_REFERRAL is the argument key that viewModel reads.
         */
        private const val PERMISSION_REQUEST = 5002
        private const val PICKER_REQUEST = 5001
        private const val SMS_REFERRAL = "sms_referral"

        /**
         * Stores the referral under SMS_REFERRAL, where the lazy viewModel expects to find it.
         */
        fun newInstance(model: Referral) = ReferralPhoneFragment()
            .apply { arguments = bundleOf(SMS_REFERRAL to model) }
    }
}
