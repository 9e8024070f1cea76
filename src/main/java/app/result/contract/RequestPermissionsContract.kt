/*
 * Packs the permission names into an intent, using the action and extra of androidx's
 * multiple-permissions contract, so a launcher built on that contract recognises the request.
 */
package app.result.contract

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Builds the intent of the system's runtime-permission request.
 */
object RequestPermissionsContract {

    fun createRequestIntent(permissions: Array<String>): Intent =
        Intent(ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
            .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
}
