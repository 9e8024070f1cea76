/*
 * Wraps PinActivity as an activity-result contract for external PIN requests. createIntent always
 * builds the Intent through launchExternal, so the activity runs ExternalAction. parseResult maps
 * the result code and extra to a PinResult.
 */
package com.eldarel.wallet.ui.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.eldarel.common.model.network.request.PinInputListener
import com.eldarel.wallet.model.PhoneNumber
import pu.PerkParcelable

open class PinContract : ActivityResultContract<PinContract.PinInput, PinContract.PinResult>() {
    override fun createIntent(context: Context, input: PinInput): Intent {
        return PinActivity.launchExternal(
            context = context,
            email = input.email,
            phoneNumber = input.phoneNumber,
            externalRequest = input.externalRequest,
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PinResult {
        // RESULT_OK gives Success even when the extra is absent, with a null response; any other
        // code, including RESULT_CANCELED, gives Cancelled.
        return if (resultCode == Activity.RESULT_OK) {
            val data = intent?.getParcelableExtra<PerkParcelable>("result-external_response")
            PinResult.Success(data)
        } else {
            PinResult.Cancelled
        }
    }

    class PinInput(
        val email: String?,
        val phoneNumber: PhoneNumber?,
        val externalRequest: PinInputListener?,
    ) {
        /**
         * For callers without an external request; it passes null, so the activity's view model
         * receives no request.
         */
        constructor(email: String?, phoneNumber: PhoneNumber?) : this(email, phoneNumber, null)
    }

    sealed class PinResult {
        class Success(val response: PerkParcelable? = null) : PinResult()
        object Cancelled : PinResult()
    }
}
