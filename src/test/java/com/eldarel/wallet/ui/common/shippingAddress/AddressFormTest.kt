/*
 * Tests the address edit form of AddressActivity, opened in select mode with an address that
 * ShippingRepository read back from the server. openForm signs in through Home8 first and then
 * builds the activity from AddressActivity.createIntent. pick taps a field, finds the region
 * dialog by its tag in the form fragment's child manager, lays out its list and taps the row with
 * the given name. Results are checked by reading the address from the server again. One
 * BackendStandIn serves the whole class, so changes one test saves are still there in later tests.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.ShippingRepository
import app.history.mapper.ApiResult
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.common.model.network.response.ListShippingAddressResponse
import com.eldarel.wallet.datasource.db.cache.entity.ShippingAddress
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home8.Home8
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The address form on a saved address: AddressActivity in select mode with the address, as an address
 * picker starts it (the profile's list reaches the form only through the map or Places search screens).
 */
@RunWith(RobolectricTestRunner::class)
class AddressFormTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Blocks until the repository call returns. The cast throws if the call failed, and first
     * throws if no address has that type.
     */
    private fun address(type: String = "Office"): ShippingAddress = runBlocking {
        (ShippingRepository().getAddresses() as ApiResult.ApiSuccess).result.first { it.addressType == type }
    }

    private fun openForm(type: String = "Office"): FragmentActivity {
        // Signs in first; createIntent is then called with select mode set to true and the chosen
        // address.
        Home8.signedInHome()
        val intent = AddressActivity.createIntent(RuntimeEnvironment.getApplication(), true, address(type))
        return Robolectric.buildActivity(AddressActivity::class.java, intent).setup().get().also { StartApp.idle() }
    }

    /**
     * The form is the first child fragment of the container's host.
     */
    private fun form(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!.childFragmentManager.fragments.first()

    /** Taps [field], then the row named [name] in the region picker it opens. */
    private fun pick(activity: FragmentActivity, field: Int, tag: String, name: String) {
        // Tapping the field opens its picker as a DialogFragment tagged with tag, inside the
        // form's child manager.
        activity.findViewById<View>(field).performClick()
        StartApp.idle()
        val list = (form(activity).childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recycler)
        // Exact 1080 x 1920 specs give the list room to lay out its rows.
        // findViewHolderForAdapterPosition then returns a holder for each position, and a missing
        // one makes the !! below throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.name).text == name }.performClick()
        // Lets the pick reach the form before the next field is tapped. Each field's list depends
        // on the value picked in the field before it.
        StartApp.idle()
    }

    @Test
    fun editsAnAddressWithTheRegionPicker() {
        val activity = openForm()
        assertEquals("Office", activity.findViewById<EditText>(R.id.etShippingName).text.toString())
        pick(activity, R.id.etCountry, "selectorCountry", "Indonesia")
        // The city field reuses the selectorDistrict tag, the same one the district field uses on
        // the next line.
        pick(activity, R.id.etCity, "selectorDistrict", "Jakarta Selatan")
        pick(activity, R.id.etDistrict, "selectorDistrict", "Kebayoran Baru")
        pick(activity, R.id.etSubDistrict, "selectorSubdistrict", "Senayan")
        // Picking the subdistrict fills in the zip code.
        assertEquals("12190", activity.findViewById<EditText>(R.id.etZipCode).text.toString())
        activity.findViewById<EditText>(R.id.etFullAddress).setText("Jl. Sudirman 7")
        activity.findViewById<View>(R.id.tvSaveAddress).performClick()
        StartApp.idle()
        // A successful save finishes the activity.
        assertTrue(activity.isFinishing)
        val saved = address()
        assertEquals("Jl. Sudirman 7", saved.address)
        // The saved address carries the picked city's id as well as the new street.
        assertEquals("3174", saved.cityId)
    }

    /** The region picker, open while the screen turns, closes; the form stays. */
    @Test
    fun anOpenRegionPickerClosesWhenTheScreenTurns() {
        val opened = openForm()
        opened.findViewById<View>(R.id.etCountry).performClick()
        StartApp.idle()
        assertNotNull(form(opened).childFragmentManager.findFragmentByTag("selectorCountry"))
        // CardMenus.recreated returns a new activity instance, so the old reference is not used
        // for the later checks.
        val activity = CardMenus.recreated(opened)
        // The picker is gone after the turn, while the typed name stays.
        assertNull(form(activity).childFragmentManager.findFragmentByTag("selectorCountry"))
        assertEquals("Office", activity.findViewById<EditText>(R.id.etShippingName).text.toString())
    }

    /** An address saved without its city (one the stand-in holds with none): the form does not send it. */
    @Test
    fun anAddressWithoutItsCityIsNotSent() {
        // Adds an address with a street, recipient, zip and coordinates but no city fields, held
        // by the same user the other tests read.
        backend.users.first { it.id == "u-1001" }.addresses += ListShippingAddressResponse.Address("addr-3", "Jl. Kebon Sirih 3", "Kos",
            recipientName = "Sari Wulandari", zipcode = "10340", latitude = -6.186, longitude = 106.826, phone = "+6281234567890")
        val activity = openForm("Kos")
        // The street as saved, read before the attempted save.
        val before = address("Kos").address
        activity.findViewById<View>(R.id.tvSaveAddress).performClick()
        StartApp.idle()
        // The save stops with an error on the city field.
        assertEquals("Please fill City", activity.findViewById<TextInputLayout>(R.id.tilCity).error.toString())
        // The server's copy is unchanged, so nothing was sent.
        assertEquals(before, address("Kos").address)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
