/*
 * Runs the profile edit form against a class-wide BackendStandIn. The saved name is checked by
 * asking the server through the app's own MerchantWalletApi, taken from Koin. typeName walks home
 * → profile → edit, forces the form list to lay out, checks the labels and the prefilled name,
 * replaces the name and taps save. The two tests differ only in the typed name, and in what must
 * then hold on the server and in navigation.
 */
package com.eldarel.wallet.ui.home8

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.network.MerchantWalletApi
import backend.BackendStandIn
import com.bakmiandroid.app.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Profile → edit: the form comes from the member's fields; saving sends the answers, an empty name is refused. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @After
    fun stopApp() = stopKoin()

    private fun nameOnServer() = runBlocking {
        // runBlocking makes the suspend call synchronous. The answer of the field named "name" is
        // read, and the call throws if the body or that field is missing.
        GlobalContext.get().get<MerchantWalletApi>().getCustomer().body()!!.data.first { it.name == "name" }.answer
    }

    /** Opens the form from home → profile → edit and types [name] into its first field (the name). */
    private fun typeName(name: String): androidx.fragment.app.FragmentActivity {
        val activity = Home8.signedInHome()
        activity.findViewById<View>(R.id.btProfile).performClick()
        StartApp.idle()
        activity.findViewById<View>(R.id.btEditProfile).performClick()
        StartApp.idle()
        assertEquals(R.id.formProfileFragment, Home8.destination(activity))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // EXACTLY specs give the list fixed bounds, so its rows are bound and laid out before
        // their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // each field labelled by its question, the required name marked
        assertTrue(StartApp.visibleTexts(list).toString(), StartApp.visibleTexts(list).containsAll(listOf("Name *", "Birthday", "Favourite menu")))
        // The name field is taken to be the first row of the list.
        val field = editTextIn(list.getChildAt(0))
        assertEquals("Sari Wulandari", field.text.toString())
        field.setText(name)
        activity.findViewById<View>(R.id.btnSave).performClick()
        StartApp.idle()
        return activity
    }

    /**
     * Depth-first search for the first EditText. A branch without one throws
     * NoSuchElementException, which runCatching turns into null so the next child is tried.
     * firstNotNullOf throws if no child has one.
     */
    private fun editTextIn(view: View): EditText = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { editTextIn(view.getChildAt(it)) }.getOrNull() }
        else -> throw NoSuchElementException()
    }

    @Test
    fun savesTheEditedName() {
        typeName("Sari Wulan")
        assertEquals("Sari Wulan", nameOnServer())
    }

    @Test
    fun anEmptyNameIsNotSent() {
        val activity = typeName("")
        // The empty name must leave the server value unchanged and keep the form open.
        assertEquals("Sari Wulandari", nameOnServer())
        assertEquals(R.id.formProfileFragment, Home8.destination(activity))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
