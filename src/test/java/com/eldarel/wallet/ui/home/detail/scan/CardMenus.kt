package com.eldarel.wallet.ui.home.detail.scan

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bakmiandroid.app.R
import com.eldarel.catalog.CatalogActivity
import com.google.android.material.tabs.TabLayout
import com.eldarel.wallet.ui.home.detail.button.MoreButtonBottomSheet
import com.eldarel.wallet.ui.home.registration.RegistrationCardActivity
import com.eldarel.wallet.ui.home8.Home8
import com.eldarel.wallet.ui.pin.PinActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import start.StartApp

/** Home → a card → one of its menu buttons (on the card, or in its More sheet), as a member taps them. */
object CardMenus {
    fun views(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    private fun shown(root: View, text: String) = views(root).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    private fun tap(view: View) {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        StartApp.idle()
    }

    /** Taps the clickable view holding the shown [text] under [root], waiting for it to load. */
    fun tapText(root: View, text: String) =
        tap((1..10).firstNotNullOfOrNull { shown(root, text) ?: null.also { StartApp.idle() } } ?: error(StartApp.visibleTexts(root).toString()))

    /** Home → the card [card], tapped in the home list. */
    fun openCard(card: String): FragmentActivity {
        val home = Home8.signedInHome()
        var row: View = shown(home.window.decorView, card)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        StartApp.idle()
        return home
    }

    fun openMenu(card: String, menu: String): FragmentActivity {
        val home = openCard(card)
        val more = home.getString(R.string.label_more)
        // The buttons come after the card's detail and the stored user are read.
        val button = (1..10).firstNotNullOfOrNull {
            (shown(home.window.decorView, menu) ?: shown(home.window.decorView, more)) ?: null.also { StartApp.idle() }
        } ?: error(StartApp.visibleTexts(home.window.decorView).toString())
        tap(button)
        if ((button as TextView).text.toString() == more) {
            val host = home.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment
            val sheet = host.childFragmentManager.fragments.filterIsInstance<MoreButtonBottomSheet>().single()
            tap(shown(sheet.requireDialog().window!!.decorView, menu) ?: error(StartApp.visibleTexts(sheet.requireDialog().window!!.decorView).toString()))
        }
        return home
    }

    fun destination(activity: FragmentActivity) = Home8.destination(activity)

    /** [activity] recreated as when the screen turns: its state saved and restored into the new instance, which is returned. */
    fun recreated(activity: FragmentActivity): FragmentActivity {
        var created: Activity? = null
        val watch = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { created = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        }
        activity.application.registerActivityLifecycleCallbacks(watch)
        activity.recreate()
        StartApp.idle()
        activity.application.unregisterActivityLifecycleCallbacks(watch)
        return created as FragmentActivity
    }

    /** The camera (the app's scanner, once it has the camera's permission) pointed at a QR code of [text], drawn by ZXing. */
    fun pointCameraAt(text: String) {
        val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        ProcessCameraProvider.pointAt(Bitmap.createBitmap(IntArray(300 * 300) { if (code[it % 300, it / 300]) Color.BLACK else Color.WHITE }, 300, 300, Bitmap.Config.ARGB_8888))
        StartApp.idle()
    }

    /** Home → Bakmi Rewards → "See all" of its catalog section (or the shop's [store] in its Shop menu) → the catalog's [tab] (CatalogActivity). */
    fun catalogTab(tab: String, store: String? = null): FragmentActivity {
        val home = if (store == null) openCard("Bakmi Rewards").also { tapText(it.window.decorView, "See all") }
            else openMenu("Bakmi Rewards", "Shop").also { tapText(it.window.decorView, store) }
        val catalog = Robolectric.buildActivity(CatalogActivity::class.java, nextStarted(home)).setup().get()
        StartApp.idle()
        val tabs = catalog.findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == tab }.select()
        StartApp.idle()
        return catalog
    }

    /** The next Intent started, past the location request of the card screen (which stays open under the program). */
    fun nextStarted(activity: Activity): Intent? = generateSequence { shadowOf(activity).nextStartedActivity }
        .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

    /** The screen of class [screen] that [activity] started next, set up. */
    fun <T : Activity> opened(activity: Activity, screen: Class<T>): T =
        Robolectric.buildActivity(screen, shadowOf(activity).nextStartedActivity).setup().get().also { StartApp.idle() }

    /** Opens [card]'s [menu], checks that it starts [activity], and sets that activity up from the started Intent. */
    fun <T : Activity> startedBy(card: String, menu: String, activity: Class<T>): T {
        val started = shadowOf(openMenu(card, menu)).nextStartedActivity
        assertEquals(activity.name, started.component?.className)
        return Robolectric.buildActivity(activity, started).setup().get()
    }

    /** The registration screen [started] for a card: its form's name and e-mail typed, and its [button] tapped. */
    fun register(started: Intent, name: String, email: String, button: String): RegistrationCardActivity {
        assertEquals(RegistrationCardActivity::class.java.name, started.component?.className)
        val registration = Robolectric.buildActivity(RegistrationCardActivity::class.java, started).setup().get()
        StartApp.idle()
        val inputs = views(registration.findViewById(R.id.m)).filterIsInstance<EditText>()
        inputs[0].setText(name)
        inputs[1].setText(email)
        StartApp.idle()
        tapText(registration.window.decorView, button)
        return registration
    }

    /** The PIN screen that [activity] started for a result, the member's PIN typed, and its result handed back. */
    fun enterPin(activity: Activity, forPin: ShadowActivity.IntentForResult) {
        val pin = Robolectric.buildActivity(PinActivity::class.java, forPin.intent).setup().get()
        StartApp.idle()
        pin.findViewById<EditText>(R.id.etInputPin).setText("246810")
        StartApp.idle()
        shadowOf(activity).receiveResult(forPin.intent, shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        StartApp.idle()
    }
}
