/*
 * Reads a pending campaign stored as JSON under the CAMPAIGN pref key and copies its positive
 * campaign, merchant and customer ids into the caller's bundle. It then logs an "open_campaign"
 * event with that bundle and deletes the stored value, so each campaign is reported once. The
 * Fragment and Activity variants only forward to the application instance, so the Fragment must be
 * attached.
 */
package app.util

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.eldarel.wallet.TadaApp

import app.prefs.PrefKey

import org.json.JSONObject

fun Fragment.sendCampaignFromFragment(bundle: Bundle) {
    activity!!.sendCampaignFromActivity(bundle)
}

fun Activity.sendCampaignFromActivity(bundle: Bundle) {
    val app = application as TadaApp
    app.sendCampaignFromApp(bundle)
}

fun TadaApp.sendCampaignFromApp(bundle: Bundle) {
    val prefKey = PrefKey.CAMPAIGN.toString()
    val preferences = pinPrefs
    val data = preferences.getString(prefKey, "")

    if (data.isNullOrBlank()) {
        return
    } else try {
        val jsonObject = JSONObject(data)

        if (jsonObject.has("campaignId")) {
            jsonObject.optLong("campaignId").let {
                if (it > 0) bundle.putLong("campaign_id", it)
            }
        }
        if (jsonObject.has("merchantId")) {
            jsonObject.optLong("merchantId").let {
                if (it > 0) bundle.putLong("merchant_id", it)
            }
        }

        if (jsonObject.has("customerId")) {
            jsonObject.optInt("customerId").let {
                if (it > 0) bundle.putInt("customer_id", it)
            }
        }
        AnalyticsTracker.getInstance().logEvent("open_campaign", bundle)
        // The entry is removed only after logging; if parsing throws, the error is printed and the
        // stored value stays for the next call.
        preferences.edit().run {
            remove(prefKey)
            apply()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
