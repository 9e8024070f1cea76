/*
 * Activity-result contract that asks for one permission and returns whether it was granted. When
 * the permission is already held, getSynchronousResult returns true without launching anything.
 * Otherwise the request intent is launched, and parseResult reads the grant array from the
 * returned intent.
 */
package app.result.contract

import androidx.activity.result.contract.ActivityResultContract
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestSinglePermission : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        return RequestPermissionsContract.createRequestIntent(arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context, input: String
    ): SynchronousResult<Boolean>? =
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(true)
        } else {
            null
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled result or a missing intent counts as not granted.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )
        // With a single requested permission, any() is true exactly when that permission was
        // granted. A missing array yields false.
        return grantResults?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }
}
