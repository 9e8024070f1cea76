/*
 * Listens for SMS Retriever broadcasts, pulls a one-time code out of the received message and
 * publishes it on the event bus as a Data value. onReceive ignores other actions and missing
 * extras, reads the retrieval status, and reads the message text only on success. It then extracts
 * the marked text and posts it only when the result is non-blank.
 */
package com.eldarel.wallet.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.util.EventBus
import app.util.TextFormatter

class SMSBroadcastReceiver : BroadcastReceiver() {
    /**
     * Event payload that subscribers receive; otp holds the extracted code.
     */
    data class Data(val otp: String)

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            if (extras != null) {
                val status = extras[SmsRetriever.EXTRA_STATUS] as Status
                // Only SUCCESS is handled; any other status code, such as a timeout, posts
                // nothing.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val message = extras.getString(
                            SmsRetriever.EXTRA_SMS_MESSAGE,
                            ""
                        )
                        // Extract one-time code from the message and post it to the event bus
                        val oneTimeCode = TextFormatter.extractMarkedText(message)
                        // Null or blank extraction results are dropped, so subscribers never
                        // receive an empty code.
                        if (!oneTimeCode.isNullOrBlank()) {
                            EventBus.post(Data(oneTimeCode))
                        }
                    }
                }
            }
        }
    }
}
