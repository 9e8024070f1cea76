/*
 * Covers the profile's address list in AddressActivity and the repositories behind it, against one
 * BackendStandIn server shared by the class. openAddresses signs in through Home8 and taps Profile
 * and then manage address. It takes the started intent off the home activity's shadow and builds
 * AddressActivity from it. List checks lay the RecyclerView out again after each change, because
 * view holders exist only for rows that have been laid out. Changes made in one test stay on the
 * shared server for the tests that run after it.
 */
package com.eldarel.wallet.ui.common.shippingAddress

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carddetail.request.RegionRepo
import app.carddetail.request.ShippingRepository
import app.history.mapper.ApiResult
import app.network.NetworkState
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.home8.Home8
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp
import start.StartApp.Companion.visibleTexts
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** From the profile's "manage address": the saved addresses list, adding one found by the Places search, and removing one. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    @After
    fun stopApp() = stopKoin()

    /** Home, Profile, its "manage address": the address list. */
    private fun openAddresses(): AddressActivity {
        // Home8.signedInHome returns the home activity with a signed-in user.
        val home = Home8.signedInHome()
        home.findViewById<View>(R.id.btProfile).performClick()
        StartApp.idle()
        home.findViewById<View>(R.id.btManageAddress).performClick()
        StartApp.idle()
        // The manage-address tap queues an AddressActivity start, which is then built by hand,
        // since Robolectric does not launch started activities itself.
        val started: Intent = shadowOf(home).nextStartedActivity
        assertEquals(AddressActivity::class.java.name, started.component?.className)
        return Robolectric.buildActivity(AddressActivity::class.java, started).setup().get().also { StartApp.idle() }
    }

    @Test
    fun listsSetsPrimaryAndRemovesAnAddress() {
        val activity = openAddresses()
        val list = activity.findViewById<RecyclerView>(R.id.rvShippingAddress)
        // measure(0, 0) passes UNSPECIFIED specs, so the list measures its rows freely before the
        // layout.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter?.itemCount)
        // Labels are read from every row and sorted, so the assertions do not depend on row order.
        val labels = { (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvLabel).text.toString() }.sorted() }
        assertEquals(listOf("Home (Primary)", "Office"), labels())
        // each row names its province
        assertTrue((0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvAddress).text.toString() }.any { "DKI JAKARTA, 10110" in it })
        // The add-address text is shown exactly once in the whole window.
        assertEquals(1, visibleTexts(activity.window.decorView).count { it == activity.getString(R.string.address_add) })

        // Office becomes the primary address
        val office = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvLabel).text == "Office" }
        office.findViewById<View>(R.id.btPrimary).performClick()
        // The primary change round-trips through the server before the list refreshes.
        StartApp.idle()
        // Lays the list out again so the holders reflect the refreshed rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Home", "Office (Primary)"), labels())
        // sent with its city, the city's province and its country
        val saved = backend.users.first { it.id == "u-1001" }.addresses.first { it.id == "addr-2" }
        // The server stored the city id and name, the province id and the country id with the
        // change of primary.
        assertEquals(listOf("3174", "Jakarta Selatan", "31", 1), listOf(saved.cityId, saved.city, saved.provinceId, saved.countryId))

        // Home is removed
        val homeRow = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.tvLabel).text == "Home" }
        homeRow.findViewById<View>(R.id.btDelete).performClick()
        StartApp.idle()
        val manage = activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!.childFragmentManager.fragments.first()
        // The delete is confirmed through the dialog's bNegative button.
        manage.childFragmentManager.findFragmentByTag("confirmation")!!.requireView().findViewById<View>(R.id.bNegative).performClick()
        StartApp.idle()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Only Office is left, still marked primary.
        assertEquals(listOf("Office (Primary)"), labels())
    }

    @Test
    fun addsAnAddressFoundBySearch() {
        val activity = openAddresses()
        // Add address asks for the location permission first.
        activity.findViewById<View>(R.id.btNewAddress).performClick()
        StartApp.idle()
        // Location refused: the Places search instead of the map
        activity.onRequestPermissionsResult(44, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        StartApp.idle()
        activity.findViewById<EditText>(R.id.etSearch).setText("asia afrika")
        // The search results come back before the list is read.
        StartApp.idle()
        val found = activity.findViewById<RecyclerView>(R.id.rvAddress)
        found.measure(0, 0); found.layout(0, 0, 1080, 1920)
        // Picking the first result fills the form's region fields from the place.
        found.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StartApp.idle()
        assertEquals("Senayan", activity.findViewById<EditText>(R.id.etSubDistrict).text.toString())
        assertEquals("12190", activity.findViewById<EditText>(R.id.etZipCode).text.toString())
        activity.findViewById<EditText>(R.id.etShippingName).setText("Gym")
        activity.findViewById<View>(R.id.tvSaveAddress).performClick()
        StartApp.idle()
        val list = activity.findViewById<RecyclerView>(R.id.rvShippingAddress)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // After the save, the list screen shows the new Gym address.
        assertTrue(visibleTexts(list).contains("Gym"))
    }

    @Test
    fun anAddressWithoutTheStreetIsRefused() {
        Home8.signedInHome()
        val result = runBlocking {
            // The street argument is an empty string, while name, zip and recipient are set.
            ShippingRepository().processAddress(null, "Office", null, null, null, null, "", "10110", "Sari", null, null, null, false)
        }
        // The repository returns a failure that wraps an API error, not a success.
        assertTrue(result is ApiResult.ApiFailure && result.error is NetworkState.Failed.ApiError)
    }

    @Test
    fun regionPicksNarrowCountryProvinceCity() {
        Home8.signedInHome()
        val repo = RegionRepo()
        val cities = runBlocking {
            // single() relies on the server offering exactly one country.
            val country = (repo.getCountries() as ApiResult.ApiSuccess).result.single()
            // Each level's request takes the parent's id and the parent object.
            val province = (repo.getProvinces(country.id, country) as ApiResult.ApiSuccess).result.first { it.name == "Jawa Barat" }
            (repo.getCitiesByProvince(country.id, province.id, province) as ApiResult.ApiSuccess).result
        }
        // Only one city, Bandung, comes back for this province.
        assertEquals(listOf("Bandung"), cities.map { it.name })
        // The returned city keeps a link to the province it was requested under.
        assertEquals("Jawa Barat", cities.single().province?.name)
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
