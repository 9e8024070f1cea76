package util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The device's ANDROID_ID, or an empty string where the platform gives none.
 */
@SuppressLint("HardwareIds")
fun Context.getDeviceUniqueId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
