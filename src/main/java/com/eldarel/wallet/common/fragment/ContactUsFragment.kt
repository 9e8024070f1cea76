/*
 * Shows a contact page with a hotline and a formatted phone number, plus call and chat buttons.
 * The call button dials the hotline. The chat button reads the local card detail, loads the user
 * on an IO coroutine and logs a message when the user has a phone. It then opens the contact chat
 * on the main thread.
 */
package com.eldarel.wallet.common.fragment

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentContactUsBinding
import app.carddetail.request.getCardDetailModel
import com.bakmiandroid.app.R
import app.contact.ContactNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.repo.user.UserRepo

/**
 * Halaman hubungi kami: tombol telepon ke hotline dan tombol chat.
 * */
class ContactUsFragment : Fragment(), KoinComponent {

    @Suppress("UNUSED_PARAMETER")
    private fun onCallButtonClick(binding: FragmentContactUsBinding, v: View) {
        // Dials the same hotline number that hotlineText shows, so both literals must change
        // together.
        ContactNavigation.dial(requireActivity(), "1500000")
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onChatButtonClick(v: View) {
        // Read on the calling thread before the coroutine starts, so navigation gets the value
        // present at click time.
        val cardDetail = getCardDetailModel().getLocalCardDetail().value
        lifecycleScope.launch(Dispatchers.IO) {
            val userRepo = get<UserRepo>()
            // A null user leaves title null and skips the log, but navigation still runs with the
            // null user.
            val user = userRepo.getUser()

            // judul chat hanya diisi kalau nomor telepon user tersedia
            val title = user?.phone?.let { phone ->
                val message = getString(R.string.label_this_is_my_phone_number)

                "Chat with us".also {
                    ContactNavigation.log(requireContext(), it, String.format(message, phone))
                }
            }
            // Child coroutine on the main dispatcher, since starting an activity and touching the
            // UI belong on the main thread.
            launch(Dispatchers.Main) {
                ContactNavigation.navigateContactUs(
                    requireActivity(),
                    user,
                    cardDetail,
                    title
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        return FragmentContactUsBinding.inflate(inflater, container, false).apply {
            hotlineText.text = "1500000"
            callButton.setOnClickListener { onCallButtonClick(this, it) }
            phoneNumberText.text =
                PhoneNumberUtils.formatNumber("+6281200000000", "ID")
            chatButton.setOnClickListener { onChatButtonClick(it) }
        }.root
    }
}
