/*
 * Switches status bar icons between dark and light and sets status bar colours. setLightStatusBar
 * first tries a MIUI window method, then Meizu layout fields, both reached by reflection. It falls
 * back to the standard light-status-bar flag and returns 1, 2 or 3 to show which path worked.
 * getStatusBarHeight and applyStatusBarStyle are separate helpers.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarHelper {

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when it does not
     * exist.
     */
    fun getStatusBarHeight(context: Context) =
            context.resources.getIdentifier("status_bar_height", "dimen", "android").let { resId ->
                if (resId > 0) {
                    context.resources.getDimensionPixelSize(resId)
                } else {
                    0
                }
            }


    /**
     * Returns true only if both hidden fields exist and were updated; a missing field returns
     * false quietly, and other errors are printed.
     */
    fun setLightStatusBarMeizu(window: Window?, dark: Boolean): Boolean {
        window?.let {
            try {
                val lp = it.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                        .getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                // Sets or clears only the dark-icon bit and keeps the other bits; with a bit of
                // 0x200 and a value of 0x201, dark keeps 0x201 and light gives 0x001.
                value = if (dark) value or bit else value and bit.inv()
                meizuFlags.setInt(lp, value)
                // The attributes must be assigned back to the window for the changed value to take
                // effect.
                it.attributes = lp
                return true
            } catch (e: Exception) {
                if (e !is NoSuchFieldException) {
                    e.printStackTrace()
                }
            }

        }
        return false
    }

    /**
     * Returns true once setExtraFlags has been invoked; a missing MIUI class returns false
     * quietly, and other errors are printed.
     */
    fun setLightStatusBarMiui(window: Window?, dark: Boolean): Boolean {
        var result = false
        window?.let {
            val clazz: Class<*> = it.javaClass
            try {
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod(
                        "setExtraFlags", *arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                )
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // 0 with the flag as mask clears only that flag.
                if (dark) {
                    extraFlagField.invoke(it, darkModeFlag, darkModeFlag)
                } else {
                    extraFlagField.invoke(it, 0, darkModeFlag)
                }
                result = true
                // also apply the standard light status bar flag
                if (dark) {
                    // These assignments replace every systemUiVisibility flag, not only the
                    // light-status-bar one.
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    it.decorView.systemUiVisibility = 0
                }
            } catch (e: Exception) {
                if (e !is ClassNotFoundException) {
                    e.printStackTrace()
                }
            }

        }
        return result
    }

    fun setLightStatusBar(window: Window, dark: Boolean): Int {
        return when {
            // Paths are tried in order and stop at the first success, so on a MIUI window the
            // Meizu fields are never touched.
            setLightStatusBarMiui(window, dark) -> {
                1
            }
            setLightStatusBarMeizu(window, dark) -> {
                2
            }
            else -> {
                if (dark) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    window.decorView.systemUiVisibility = 0
                }
                3
            }
        }
    }

    /**
     * For light, the three layout flags are written first and then replaced, which leaves only
     * LAYOUT_FULLSCREEN; neither branch sets the light-status-bar flag.
     */
    fun applyStatusBarStyle(light: Boolean, window: Window, color: Int) {
        if (light) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            // statusBarColor is drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, so both calls come before the colour is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color

            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // The dark branch clears all visibility flags and sets the colour without changing any
            // window flags.
            window.decorView.systemUiVisibility = 0

            window.statusBarColor = color
        }
    }
}
