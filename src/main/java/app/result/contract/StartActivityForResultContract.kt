/*
 * Activity-result contract that launches the given intent unchanged. It returns the raw result
 * code and data intent wrapped in an ActivityResult.
 */
package app.result.contract

import androidx.activity.result.contract.ActivityResultContract
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class StartActivityForResultContract : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object
}
