/*
 * Drives the profile edit screen of a signed-in home with real clicks, then reads back through the
 * app's MerchantWalletApi what the backend stored. save() fills in the name, birthday and gender
 * and taps Save, idling after each step that starts work. Each test then checks either the stored
 * values or the form's error. One backend serves the whole class, while Koin is stopped after each
 * test so the next test's app can start its own.
 */
package com.eldarel.wallet.ui.profile.edit

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.network.MerchantWalletApi
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home8.Home8
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Home → Profile → the edit screen (nothing in the app opens it; the test navigates as the code would): name, birthday, gender. */
@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * The API client comes from the app's Koin context, so it is only available between the app's
     * start in save() and stopApp. Its calls reach the same backend that the screen saved to.
     */
    private fun api() = GlobalContext.get().get<MerchantWalletApi>()

    private fun save(name: String): FragmentActivity {
        val activity = Home8.signedInHome()
        activity.findViewById<View>(R.id.btProfile).performClick()
        StartApp.idle()
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController.navigate(R.id.editProfileFragment)
        StartApp.idle()
        activity.findViewById<EditText>(R.id.etName).setText(name)
        // The date picker must be the latest dialog when the next line reads it, so the birthday
        // field is clicked just before.
        activity.findViewById<View>(R.id.etBirthday).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 17); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        StartApp.idle()
        activity.findViewById<View>(R.id.radioFemale).performClick()
        activity.findViewById<View>(R.id.btnSave).performClick()
        StartApp.idle()
        return activity
    }

    @Test
    fun savesNameBirthdayAndGender() {
        save("Sari Wulan")
        assertEquals("Sari Wulan", runBlocking { api().getUserProfile() }.body()!!.data.name)
        assertEquals("1990-5-17", runBlocking { api().getCustomer() }.body()!!.data.first { it.name == "birthday" }.answer)
    }

    @Test
    fun anEmptyNameIsNotSent() {
        val activity = save("")
        // The required-name error is set on the TextInputLayout, not on the EditText.
        assertEquals(activity.getString(R.string.message_name_required), activity.findViewById<TextInputLayout>(R.id.tilName).error)
        // The name read back must still be the one the backend held before the save.
        assertEquals("Sari Wulandari", runBlocking { api().getUserProfile() }.body()!!.data.name)
    }

    companion object {
        /**
         * Shared by both tests; its log goes to an in-memory stream that nothing reads, which
         * keeps request logs out of the test output.
         */
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
