/*
 * Lets a fragment fill its input with a phone number chosen from the device contacts. Subclasses
 * call registerContactPicker, which asks for contacts permission through PermissionHelper. On
 * grant, the listener opens the system picker with request code 1. onActivityResult then reads the
 * chosen row's number, strips separators and passes it to onPhoneNumberPicked. onCreateView reuses
 * the parent's layout, sets the phone hint, and shows or hides the dial-code label according to
 * isDialCodeVisible.
 */
package item.redeem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.PermissionHelper
import app.util.hide
import app.util.show
import app.util.showFragmentToastRes
import com.bakmiandroid.app.R
import ui.binding.ItemInputNSelectBinding as FragmentItemInputNSelectBinding
import com.eldarel.wallet.model.PhoneNumber

abstract class ContactPickerFragment : InputSelectRedemptionFragment<PhoneNumber>() {
    protected val contactPickerCallback =
        object : PermissionHelper.PermissionListener {
            // A denial does nothing, so no picker opens and no message is shown.
            override fun onPermissionDenied(requestCode: Int) {}

            override fun onPermissionGranted(requestCode: Int) {
                val pickContactIntent =
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    )
                // The phone MIME type makes the picker offer phone entries, so the returned row
                // has the NUMBER column read below.
                pickContactIntent.type = "vnd.android.cursor.dir/phone_v2"
                // Request code 1 must match the branch in onActivityResult, or the picked contact
                // is ignored.
                startActivityForResult(pickContactIntent, 1)
            }
        }

    protected fun registerContactPicker() {
        PermissionHelper.requestContactsPermission(this, contactPickerCallback)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, as is any other request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    try {
                        // getData() method will have the Content Uri of the selected contact
                        val uri = data!!.data
                        //Query the content uri
                        val cursor =
                            requireActivity().contentResolver.query(
                                uri!!,
                                null,
                                null,
                                null,
                                null,
                            )

                        try {
                            // Only the first row of the query is read.
                            cursor!!.moveToFirst()
                            // column index of the phone number
                            val phoneIndex =
                                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            var phoneNumber = cursor.getString(phoneIndex)

                            if (phoneNumber.isNullOrBlank()) {
                                showFragmentToastRes(R.string.message_contact_no_phone)
                            } else {
                                // Removes dashes, brackets and spaces, then any other whitespace
                                // such as tabs; for example "(021) 555-1234" becomes "0215551234".
                                phoneNumber = phoneNumber
                                    .replace(Regex("[-() ]"), "")
                                    .replace(Regex("\\s+"), "")
                                onPhoneNumberPicked(phoneNumber)
                            }
                        } finally {
                            // Closes the cursor even when reading it throws; the safe call covers
                            // a query that returned null.
                            cursor?.close()
                        }
                    } catch (e: Exception) {
                        // Any failure here (no intent data, a null URI or cursor, an unreadable
                        // column) is only logged. onPhoneNumberPicked is then not called and the
                        // user sees no message.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    abstract fun onPhoneNumberPicked(phoneNumber: String)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binds to the view the parent already built and wired, so the parent's observers stay on
        // the same views this method adjusts.
        val binding =
            FragmentItemInputNSelectBinding.bind(
                super.onCreateView(inflater, container, savedInstanceState),
            )

        binding.etInputText.hint = getString(R.string.input_your_phone_number)

        // isDialCodeVisible is read while the view is being created, so subclasses must have its
        // value ready by then.
        if (isDialCodeVisible) {
            binding.tvDialCode.show()
            binding.dialCodeSeparator.show()
        } else {
            binding.tvDialCode.hide()
            binding.dialCodeSeparator.hide()
        }

        return binding.root
    }

    abstract val isDialCodeVisible: Boolean
}
