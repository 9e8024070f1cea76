/*
 * Provides a phone-number input with an optional dial-code picker, a contact-picker button and an
 * optional suggestion dropdown, configured by an Options value passed in the arguments bundle.
 * Each edit of the text field is parsed into a PhoneNumber and stored in the nested ViewModel,
 * which merges focus, the parsed number, an optional prefix rule and a minimum length into one
 * PhoneState through a MediatorLiveData. The fragment observes that state to choose the outline
 * drawable and error text, and to report the number to the host through phoneListener, which
 * receives null whenever the state is not ValidPhone. Country changes flow through
 * countryCodeData, which drives the dial-code label and the example-number hint.
 */
package com.eldarel.wallet.common.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bakmiandroid.app.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.eldarel.wallet.base.BaseFragment
import com.eldarel.wallet.base.ScopedViewModel
import com.eldarel.wallet.databinding.FragmentPhoneNumberInputBinding
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import com.eldarel.wallet.model.PhoneNumber
import countrycode.CountryCodeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import app.carddetail.request.CountryCodeRepo
import app.util.dp
import com.eldarel.wallet.common.widget.PhoneNumberInputFragment.ViewModel.PhoneError
import app.util.KeyboardHider
import app.util.PhoneNumberHelper
import app.util.addClearButton
import app.util.setViewEnabled
import app.util.showFragmentToast
import app.util.showFragmentToastRes
import app.util.viewBinding
import java.util.Locale

class PhoneNumberInputFragment : BaseFragment(R.layout.fragment_phone_number_input) {

  private val binding by viewBinding(FragmentPhoneNumberInputBinding::bind)
  private val viewModel: ViewModel by viewModels()

  /**
   * Falls back to a default Options when the fragment was built without ARG_OPTIONS, so every
   * toggle takes its default value.
   */
  private val options: Options by lazy {
    arguments?.getParcelable(ARG_OPTIONS) ?: Options()
  }

  val inputView: TadaAutoCompleteTextView
    get() = binding.etInput

  /**
   * Prefix put in front of displayed numbers and hints: empty when the dial-code label is shown,
   * otherwise a leading "0" stands in for the country code in the text.
   */
  private val dialCode: String
    get() = if (options.showDialCode) "" else "0"

  /**
   * The last parsed value, even when the state is an error; callers that need only valid numbers
   * should rely on phoneListener instead.
   */
  val selectedPhoneNumber: PhoneNumber?
    get() = viewModel.phoneNumberData.value

  /**
   * Strips the country part so only the national digits reach the field. For example, with dial
   * code "44", "+447700" becomes "7700" and "07700" becomes "7700". Only one of the two rules is
   * applied.
   */
  fun applyPrefilledNumber(phoneNumber: String) {
    val countryCode = viewModel.countryCodeData.value?.dialCode.orEmpty()
    val number = when {
      phoneNumber.startsWith("0") -> phoneNumber.substring(1)
      else -> phoneNumber.replace("+$countryCode", "")
    }
    setInputText(number)
  }

  fun isErrorVisible(): Boolean = binding.tvPhoneError.isVisible

  /**
   * Drop-down entries are the fullNumber strings. On a click, the string is mapped back to the
   * first suggestion with an equal fullNumber, so duplicates always resolve to the earliest entry.
   */
  fun setSuggestions(suggestions: List<PhoneNumber>) {
    val binding = binding
    val adapter = ArrayAdapter(
      requireContext(),
      R.layout.simple_list_item_background_primary,
      suggestions.map { it.fullNumber }
    )
    binding.etInput.setAdapter(adapter)
    binding.etInput.onItemClickListener =
      AdapterView.OnItemClickListener { _, _, index, _ ->
        val picked = adapter.getItem(index)
        suggestions.find { it.fullNumber == picked }?.let { setPhoneNumber(it) }
      }
  }

  /**
   * Both listeners are called only from the stateData observer. They stay null until the host sets
   * them, and calls made before that are lost.
   */
  private var focusListener: ((Boolean) -> Unit)? = null
  private var phoneListener: ((PhoneNumber?) -> Unit)? = null

  /**
   * The end drawable is shown only when the field is enabled and already has text. The
   * InsetDrawable adds 4dp on the end side, and the enabled flag is also pushed to the whole root
   * view.
   */
  fun updateClearIcon(enabled: Boolean) {
    binding.etInput.setCompoundDrawablesRelativeWithIntrinsicBounds(
      null,
      null,
      if (enabled && binding.etInput.text.isNotEmpty()) {
        InsetDrawable(
          ContextCompat.getDrawable(requireContext(), options.clearDrawable ?: R.drawable.ic_16_delete_circle),
          0,
          0,
          dp(4),
          0
        )
      } else {
        null
      },
      null
    )
    binding.root.setViewEnabled(enabled)
  }

  /**
   * Forces a state from outside the validation with hasFocus false: null marks the number valid, a
   * message shows it as an OTHER error. Because it is posted, any later focus, number, prefix or
   * length change recomputes the state and replaces it.
   */
  fun postErrorMessage(message: String?) {
    if (message == null) {
      viewModel.stateData.postValue(ViewModel.PhoneState(false, ViewModel.PhoneError.ValidPhone))
    } else {
      viewModel.stateData.postValue(
        ViewModel.PhoneState(
          false,
          ViewModel.PhoneError.OTHER(message)
        )
      )
    }
  }

  fun setMaxLength(maxLength: Int) {
    viewModel.setMaxLength(maxLength)
  }

  fun setFocusListener(listener: (Boolean) -> Unit) {
    focusListener = listener
  }

  fun setPhoneListener(listener: (PhoneNumber?) -> Unit) {
    phoneListener = listener
  }

  /**
   * Registered as a property initializer, so the launcher exists before the fragment starts, as
   * the Activity Result API requires.
   */
  @SuppressLint("SetTextI18n")
  private val contactPicker = registerForActivityResult(ContactPickerContract()) {
    onContactPicked(it)
  }

  /**
   * EasyPermissions reads the result and calls back granted or denied. Only RC_READ_CONTACT is
   * acted on: a grant opens the picker, a denial shows a toast.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    EasyPermissions.onRequestPermissionsResult(
      requestCode,
      permissions,
      grantResults,
      object : EasyPermissions.PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
          when (requestCode) {
            RC_READ_CONTACT -> launchContactPicker()

            else -> {
              // no-op
            }
          }
        }

        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
          when (requestCode) {
            RC_READ_CONTACT -> showFragmentToastRes(R.string.permission_title_contact)

            else -> {
              // no-op
            }
          }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) = Unit
      }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
    super.onViewCreated(view, savedInstanceState)

    with(viewModel) {
      // Runs first so that a dial code is being resolved before the observers below attach. When
      // showDialCode is false, countryCodeData becomes null and parsed numbers carry no country
      // code.
      initCountryCode(options)

      if (options.mode == Mode.EDIT_ADDRESS_FORM) {
        containerLayout.setPadding(0, dp(4), 0, dp(4))
      }

      if (options.showDialCode) {
        // show dial code as TextView
        tvDialCode.isVisible = true
        tvDialCode.setOnClickListener {
          CountryCodeFragment(
            options.useMerchantCountryList,
            object : CountryCodeFragment.CountryCodeListener {
              override fun onCountryCodeSelected(countryCode: CountryCode) {
                countryCodeData.value = countryCode
                // Clears the typed number, since digits entered for the old country are not
                // carried over to the new one.
                etInput.setText("")
              }
            }
          ).show(childFragmentManager, "dialCode")
        }
      } else {
        tvDialCode.isGone = true
      }

      if (options.showContact) {
        // show contact button
        contactContainer.isVisible = true
        contactButton.setOnClickListener {
          if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.READ_CONTACTS)) {
            launchContactPicker()
          } else {
            EasyPermissions.requestPermissions(
              PermissionRequest.Builder(
                this@PhoneNumberInputFragment,
                RC_READ_CONTACT,
                Manifest.permission.READ_CONTACTS
              ).setRationale(R.string.permission_title_contact).build()
            )
          }
        }
      } else {
        // hide contact button
        contactContainer.isGone = true
      }

      etInput.addClearButton(
        ContextCompat.getDrawable(
          requireContext(),
          options.clearDrawable
            ?: R.drawable.ic_16_delete_circle
        )!!
      ) { input ->
        phoneNumberData.value = when {
          input.isNullOrBlank() -> null
          else -> {
            val countryCode = countryCodeData.value?.dialCode?.toIntOrNull()
            input.toString().toLongOrNull()?.let { PhoneNumber(countryCode, it) }
          }
        }
      }

      etInput.setOnFocusChangeListener { _, hasFocus ->
        focusedData.value = hasFocus
      }

      // Returning false lets the default IME action run after the keyboard is hidden and focus is
      // cleared.
      etInput.setOnEditorActionListener { _, actionId: Int, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          KeyboardHider.hideKeyboard(activity)
          etInput.clearFocus()
        }
        return@setOnEditorActionListener false
      }

      countryCodeData.observe(viewLifecycleOwner) {
        if (it == null) return@observe

        // The hint uses the libphonenumber example mobile number for the region, with the "0"
        // prefix when the dial-code label is hidden. The fixed digits are used when the region has
        // no example.
        tvDialCode.text = "+%s".format(it.dialCode)
        val example = PhoneNumberUtil.getInstance().getExampleNumberForType(
          it.code,
          PhoneNumberUtil.PhoneNumberType.MOBILE
        )
        etInput.hint = dialCode + (example?.nationalNumber?.toString() ?: "1234567890")
      }

      stateData.observe(viewLifecycleOwner) { state ->
        val isPass = state.error == PhoneError.ValidPhone
        // Focus takes priority: a focused field always gets the secondary outline, thicker in
        // EDIT_ADDRESS_FORM mode. The red outline appears only after focus leaves an invalid
        // number.
        val drawableRes = when {
          state.hasFocus -> if (options.mode == Mode.EDIT_ADDRESS_FORM) {
            R.drawable.outline_2dp_rounded_rectangle_color_secondary
          } else {
            R.drawable.outline_rounded_rectangle_color_secondary
          }

          isPass -> R.drawable.outline_rounded_grey_selector
          else -> R.drawable.outline_rounded_dark_red
        }
        // The focus listener receives the error flag, not the focus flag: true whenever the state
        // is anything other than ValidPhone.
        focusListener?.invoke(!isPass)

        containerLayout.background =
          ContextCompat.getDrawable(requireContext(), drawableRes)

        // EmptyError maps to an empty string, so an empty field gets a red outline but no error
        // text. The ValidPhone text is never shown because visibility also requires a failing
        // state.
        val errorMsg = when (state.error) {
          PhoneError.EmptyError -> ""
          PhoneError.InvalidProviderError -> getString(
            R.string.the_phone_number_may_not_a_valid_provider_number,
            viewModel.optionsData.value?.name ?: "-"
          )
          PhoneError.InvalidNumberError -> getString(R.string.error_invalid_phone_number)
          PhoneError.ValidPhone -> getString(R.string.error_invalid_phone_number)
          is PhoneError.OTHER -> state.error.message
            ?: getString(R.string.error_invalid_phone_number)
        }

        tvPhoneError.text = errorMsg
        tvPhoneError.isVisible = !isPass && !errorMsg.isNullOrBlank()

        val data = phoneNumberData.value
        if (isPass) {
          phoneListener?.invoke(data)
        } else {
          // send null
          phoneListener?.invoke(null)
        }
      }
    }
  }

  @SuppressLint("SetTextI18n")
  fun setPhoneNumber(phone: PhoneNumber) {
    // A missing dial code becomes 0, and the region and its display name are derived from that
    // number.
    val realDialCode = phone.dialCode ?: 0
    val regionCode = PhoneNumberHelper.regionCodeForDialCode(realDialCode)
    viewModel.countryCodeData.value = CountryCode(
      regionCode,
      Locale("", regionCode).displayName,
      realDialCode.toString()
    )

    // A nationalNumber of -1 applies only the country and leaves the typed text as it is.
    if (phone.nationalNumber == -1L) return

    binding.etInput.setText(dialCode + phone.nationalNumber.toString())
    binding.etInput.clearFocus()
  }

  fun setPrefix(prefix: String?, name: String) {
    viewModel.setPrefix(prefix, name)
  }

  /**
   * add phone number, without dial code
   */
  fun setInputText(text: String) {
    binding.etInput.setText(text)
  }

  private fun launchContactPicker() {
    contactPicker.launch(0)
  }

  /**
   * The picked URI points at a phone data row, because the contract filters by phone content type.
   * Only the first row's NUMBER column is read. The dial code and digits are split by the helper,
   * and the region code also fills the name slot of CountryCode. A null URI from a cancelled pick
   * does nothing.
   */
  private fun onContactPicked(uri: Uri?) {
    if (uri != null) {
      val projection: Array<String> = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
      val cursor = context?.contentResolver?.query(uri, projection, null, null, null)

      if (cursor?.moveToFirst() == true) {
        val number = cursor.getString(
          cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
        )
        val dialCode = PhoneNumberHelper.parseDialCode(requireContext(), number)
        val digits = PhoneNumberHelper.parsePhoneDigits(number, dialCode)

        viewModel.countryCodeData.value = CountryCode(
          PhoneNumberHelper.regionCodeForDialCode(dialCode),
          PhoneNumberHelper.regionCodeForDialCode(dialCode),
          dialCode.toString()
        )
        binding.etInput.setText(this.dialCode + digits)
      } else {
        showFragmentToast(getString(R.string.something_went_wrong) + "\nreason: null cursor")
      }

      // Closed after both branches; a null cursor is skipped.
      cursor?.close()
    }
  }

  class ContactPickerContract : ActivityResultContract<Int, Uri?>() {
    /**
     * The Int input is ignored, which is why the picker is launched with 0.
     */
    override fun createIntent(context: Context, input: Int): Intent {
      return Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI).apply {
        type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
      }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
      // A cancelled pick or a missing intent yields null, which onContactPicked ignores.
      if (resultCode != Activity.RESULT_OK || intent == null) return null
      return intent.data
    }
  }

  class ViewModel : ScopedViewModel() {

    val countryCodeData: MutableLiveData<CountryCode?> = MutableLiveData()
    val phoneNumberData: MutableLiveData<PhoneNumber?> = MutableLiveData()
    val focusedData: MutableLiveData<Boolean> = MutableLiveData()
    val optionsData: MutableLiveData<Prefix?> = MutableLiveData()
    private val maxLengthData: MutableLiveData<Int?> = MutableLiveData(-1)

    /**
     * Each source below recomputes the state with its own new value and the latest values of the
     * other three. A focus value that was never set counts as false.
     */
    val stateData = MediatorLiveData<PhoneState>()

    init {
      stateData.addSource(focusedData) { computeState(it, phoneNumberData.value, optionsData.value, maxLengthData.value) }
      stateData.addSource(phoneNumberData) { computeState(focusedData.value ?: false, it, optionsData.value, maxLengthData.value) }
      stateData.addSource(optionsData) { computeState(focusedData.value ?: false, phoneNumberData.value, it, maxLengthData.value) }
      stateData.addSource(maxLengthData) { computeState(focusedData.value ?: false, phoneNumberData.value, optionsData.value, it) }
    }

    private fun computeState(
      hasFocus: Boolean,
      number: PhoneNumber?,
      prefix: Prefix?,
      maxLength: Int?
    ) {
      val validPrefix = matchesPrefix(prefix?.prefix, number)
      // The number is valid only if it is non-null, its number has at least maxLength characters, the
      // prefix matches, and either its region is "ZZ" or the helper accepts it. The initial maxLength of
      // -1, or null, lets any length through.
      val hasError =
        !(
          number != null &&
            number.number.length >= (maxLength ?: -1) &&
            validPrefix &&
            (
              number.regionCode == "ZZ" ||
                PhoneNumberHelper.isValidNumber(
                  number.fullNumber,
                  number.regionCode
                )
              )
          )

      // The order matters. A null number reports EmptyError before the prefix check, because
      // matchesPrefix accepts null. A prefix mismatch is reported before a length or format
      // failure.
      val error = when {
        !hasError -> PhoneError.ValidPhone
        number == null -> PhoneError.EmptyError
        !validPrefix -> PhoneError.InvalidProviderError
        else -> PhoneError.InvalidNumberError
      }

      // Posted, so the observers see it on a later main-thread frame, and several quick changes
      // may merge into the last one.
      stateData.postValue(PhoneState(hasFocus, error))
    }

    private fun matchesPrefix(prefix: String?, phone: PhoneNumber?): Boolean {
      // A missing or blank prefix rule, or no number, counts as a match, so the prefix alone never
      // rejects.
      return if (prefix.isNullOrBlank() || phone == null) {
        true
      } else {
        // The prefix is a ";"-separated list; trailing empty entries are dropped. "0812; 0813"
        // accepts a number starting with either one. An entry that is empty after trimming matches
        // every number.
        val accepts = prefix.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val text = phone.number
        accepts.any {
          // Trims every character up to and including the space, control characters as well, from
          // both ends of each entry.
          val pref = it.trim { char -> char <= ' ' }
          text.startsWith(pref)
        }
      }
    }

    /**
     * Runs on the main thread. Only the cached country list is read on the IO dispatcher.
     */
    fun initCountryCode(options: Options): Job {
      return scope.launch(Dispatchers.Main) {

        if (!options.showDialCode) {
          countryCodeData.value = null
          return@launch
        }

        // create from android locale
        if (countryCodeData.value != null) return@launch

        val localCode = PhoneNumberHelper.buildCountryCode(app.applicationContext)

        if (!options.useMerchantCountryList) {
          countryCodeData.value = localCode
          return@launch
        }

        val merchantCountryCodes = withContext(Dispatchers.IO) {
          CountryCodeRepo().getCachedCountryCodes()
        }

        // The device locale's code is matched case-insensitively against the merchant list. If
        // there is no match, the first merchant entry is used, and if the list is empty, the
        // locale code is used.
        val matchCode = merchantCountryCodes.find { it.code.equals(localCode.code, ignoreCase = true) }
        countryCodeData.value = matchCode ?: merchantCountryCodes.firstOrNull() ?: localCode
      }
    }

    /**
     * Posted, so it can be called from any thread. The stored value becomes the minimum number
     * length in computeState.
     */
    fun setMaxLength(maxLength: Int) {
      maxLengthData.postValue(maxLength)
    }

    /**
     * A blank prefix is stored as null, which turns the provider check off. The name fills in the
     * provider error message.
     */
    fun setPrefix(prefix: String?, name: String) {
      optionsData.postValue(
        if (prefix.isNullOrBlank()) {
          null
        } else {
          Prefix(prefix, name)
        }
      )
    }

    sealed class PhoneError {
      object EmptyError : PhoneError()
      object InvalidProviderError : PhoneError()
      object InvalidNumberError : PhoneError()
      object ValidPhone : PhoneError()
      /**
       * Carries a host-supplied message from postErrorMessage. A null message falls back to the
       * generic invalid-number text.
       */
      data class OTHER(val message: String? = null) : PhoneError()
    }

    data class PhoneState(
      val hasFocus: Boolean,
      val error: PhoneError
    )

    data class Prefix(
      val prefix: String,
      val name: String
    )
  }

  companion object {

    private const val ARG_OPTIONS = "arg-options"
    /**
     * Request code that ties the EasyPermissions callbacks to the contact permission request.
     */
    private const val RC_READ_CONTACT = 332

    fun newInstance(
      options: Options
    ) = PhoneNumberInputFragment().apply {
      this.arguments = bundleOf(ARG_OPTIONS to options)
    }

    /**
     * Builds the same bundle as newInstance, for callers that create the fragment themselves.
     */
    fun createArguments(
      options: Options
    ) = bundleOf(
      ARG_OPTIONS to options
    )
  }

  @Parcelize
  data class Options(
    val showContact: Boolean = true,
    val showDialCode: Boolean = true,
    @DrawableRes val clearDrawable: Int? = null,
    val mode: Mode = Mode.GENERAL,
    val useMerchantCountryList: Boolean = false,
    val handleError: Boolean = false
  ) : Parcelable

  enum class Mode {
    GENERAL, EDIT_ADDRESS_FORM
  }
}
