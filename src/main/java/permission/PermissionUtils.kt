/*
 * Checks runtime permissions through ContextCompat. A permission counts as granted only when the
 * check returns PERMISSION_GRANTED, and the Context extension forwards to the same single check.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime permission checks.
 */
object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * True only when every given permission is granted.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        permissions.all { hasPermission(context, it) }
}

fun Context.isPermissionGranted(permission: String): Boolean = PermissionUtils.hasPermission(this, permission)
