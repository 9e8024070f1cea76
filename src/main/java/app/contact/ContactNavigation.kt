/*
 * Sends a user to a support channel for a card, and also offers phone dialing and Freshchat
 * messages. navigateContactUs checks connectivity, then reads the merchant's zendeskAgentId: a
 * "fb;" prefix opens Messenger, "viber;" opens Viber, any other non-blank value is used as a
 * WhatsApp phone number, and a null or blank value falls back to Freshchat conversations.
 * navigateContactUsAsync loads the user on an IO coroutine, then runs the same routing on the main
 * thread. Each app launcher shows a download dialog when its intent cannot be opened.
 */
package app.contact

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.model.RenewInfo
import app.repo.user.UserRepo
import app.util.ErrorLogger
import app.util.FreshchatHelper
import app.util.isNetworkAvailable
import app.util.showDownloadAppDialog
import app.util.showToastRes
import com.bakmiandroid.app.R
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

object ContactNavigation {

    fun navigateContactUs(activity: Activity, user: RenewInfo?, card: CardDetail?, fileName: String? = null) {

        if (!activity.isNetworkAvailable()) {
            activity.showToastRes(R.string.no_internet_connection)
            return
        }

        // A null card or merchant gives a null contact, which falls through to Freshchat below.
        val contact = card?.merchant?.zendeskAgentId

        if (!contact.isNullOrBlank()) {
            when {
                contact.startsWith("fb;") -> {
                    // replace removes every "fb;" occurrence, not only the prefix; e.g. "fb;shop"
                    // gives the page name "shop".
                    val pageName = contact.replace("fb;", "")
                    openMessenger(activity, pageName)
                }
                contact.startsWith("viber;") -> {
                    val chatUri = contact.replace("viber;", "")
                    openViber(activity, chatUri)
                }
                else -> {
                    // Passed unchanged as the phone query parameter; the number is not
                    // reformatted.
                    openWhatsapp(activity, contact)
                }
            }
            return
        }

        // Reached only when no direct channel is set; user may be null here and is passed on as
        // is.
        FreshchatHelper.openConversations(activity, user, card, fileName)
    }

    fun navigateContactUsAsync(activity: FragmentActivity, button: View, card: CardDetail?, fileName: String? = null) {

        // Disabled so repeat taps are blocked while the user loads; it is enabled again only after
        // navigation runs on the main thread.
        button.isEnabled = false
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Resolved through Koin's activity extension.
            val userRepo: UserRepo = activity.get()
            val user = userRepo.getUser()
            // UI work goes back to the main thread
            launch(Dispatchers.Main) {
                navigateContactUs(activity, user, card, fileName)

                button.isEnabled = true
            }
        }
    }

    private fun openMessenger(activity: Activity, pageName: String) {

        val intent = Intent(Intent.ACTION_VIEW)
        try {
            val messengerUrl = "https://m.me/$pageName"
            // setPackage limits resolution to Messenger, so resolveActivity returns null when that
            // app is absent and the download dialog is shown instead.
            intent.setPackage("com.facebook.orca")
            intent.data = Uri.parse(messengerUrl)
            val packageManager = activity.packageManager
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                activity.showDownloadAppDialog("Messenger", "com.facebook.orca")
            }
        } catch (e: Exception) {
            // Any exception, including one from startActivity, also ends in the download dialog;
            // this handler logs nothing.
            activity.showDownloadAppDialog("Messenger", "com.facebook.orca")
        }
    }

    private fun openViber(activity: Activity, chatUri: String) {

        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // No package is set here, so any app registered for the viber scheme can handle the
            // intent.
            intent.data = Uri.parse("viber://pa?chatURI=$chatUri")
            val packageManager = activity.packageManager
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                activity.showDownloadAppDialog("Viber Messenger", "com.viber.voip")
            }
        } catch (e: Exception) {
            // localizedMessage can be null, hence the fixed fallback text.
            ErrorLogger.log("fail_direct_viber", e.localizedMessage ?: "Error by exception null")
            activity.showDownloadAppDialog("Viber Messenger", "com.viber.voip")
        }
    }

    private fun openWhatsapp(activity: Activity, phoneNumber: String) {

        val intent = Intent(Intent.ACTION_VIEW)
        try {
            val packageManager = activity.packageManager
            val uri = "https://api.whatsapp.com/send?phone=$phoneNumber"
            // As with Messenger, pinning the package makes resolveActivity fail when WhatsApp is
            // not installed.
            intent.setPackage("com.whatsapp")
            intent.data = Uri.parse(uri)
            if (intent.resolveActivity(packageManager) != null) {
                activity.startActivity(intent)
            } else {
                activity.showDownloadAppDialog("Whatsapp", "com.whatsapp")
            }
        } catch (e: Exception) {
            ErrorLogger.log("fail_direct_whatsapp", e.localizedMessage ?: "Error by exception null")
            activity.showDownloadAppDialog("Whatsapp", "com.whatsapp")
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; a
     * missing dialer is logged and otherwise ignored.
     */
    fun dial(activity: Activity, number: String) {

        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$number")
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log("fail_dial", e.localizedMessage ?: "Error by exception null")
        }
    }

    /**
     * Only delegates to FreshchatHelper.sendMessage with the given tag and message.
     */
    fun log(context: Context, tag: String, message: String) {
        FreshchatHelper.sendMessage(context, tag, message)
    }
}
