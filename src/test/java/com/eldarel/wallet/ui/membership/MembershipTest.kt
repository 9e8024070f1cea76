package com.eldarel.wallet.ui.membership

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.priretra.PrireTraNearMeFragment
import backend.BackendStandIn
import com.bakmiandroid.app.R
import com.eldarel.wallet.ui.activities.PrireTraActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import com.eldarel.wallet.ui.common.distributor.DistributorV2Fragment
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Locale
import com.eldarel.wallet.ui.home.detail.scan.CardMenus
import com.eldarel.wallet.ui.home.detail.scan.CardMenus.views
import com.eldarel.wallet.ui.home8.Home8
import org.robolectric.Robolectric

/** The member signed in by PIN, then home's Add card: the programs screen (PrireTraActivity) it starts. */
fun openPrograms(): FragmentActivity {
    val home = Home8.signedInHome()
    Home8.tap(home, R.id.btAddCard)
    val started = shadowOf(home).nextStartedActivity
    assertEquals(PrireTraActivity::class.java.name, started.component?.className)
    return Robolectric.buildActivity(PrireTraActivity::class.java, started).setup().get().also { StartApp.idle() }
}

/** The membership programs screen, from home's Add card: search a program, open it and its stores, join it. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    @After
    fun stopApp() = stopKoin()

    private fun nav(activity: FragmentActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.container_fragment) as NavHostFragment).navController

    private fun fragments(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::fragments)

    /** Home of programs → its search bar → [keyword] typed (one program found, Kopi Kita Club for "kopi") → its detail. */
    private fun openDetail(keyword: String = "kopi"): FragmentActivity {
        val activity = openPrograms()
        assertEquals(R.id.prireTraHomeFragment, nav(activity).currentDestination?.id)
        activity.findViewById<EditText>(R.id.etSearch).apply { requestFocus(); setText(keyword) }
        StartApp.idle()
        val search = fragments(activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!)
            .filterIsInstance<PrireTraSearchFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        search.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        search.layout(0, 0, 1080, 1920)
        assertEquals(1, search.adapter!!.itemCount)
        search.getChildAt(0).performClick()
        StartApp.idle()
        assertEquals(R.id.detailPrireTraFragment, nav(activity).currentDestination?.id)
        return activity
    }

    /** The detail's "get card" → the join form, with [name] and [email] typed and sent. */
    private fun join(name: String, email: String): FragmentActivity {
        backend.users.first { it.id == "u-1001" }.cards.removeAll { it.programName == "Kopi Kita Club" }
        val activity = openDetail()
        activity.findViewById<View>(R.id.button).performClick()
        StartApp.idle()
        val inputs = views(activity.findViewById(R.id.customerForm)).filterIsInstance<EditText>()
        inputs[0].setText(name)
        inputs[1].setText(email)
        StartApp.idle()
        activity.findViewById<View>(R.id.btSubmit).performClick()
        StartApp.idle()
        return activity
    }

    @Test
    fun aMemberSearchesAndJoinsAProgram() {
        val activity = join("Sari Wulandari", "sari@example.test")
        assertTrue(activity.isFinishing)
        val card = backend.users.first { it.id == "u-1001" }.cards.single { it.programName == "Kopi Kita Club" }
        assertEquals("Sari Wulandari", card.customer?.name)
    }

    /** The form stays open, showing its terms and privacy links to the program's pages. */
    @Test
    fun anEmptyNameKeepsTheFormOpen() {
        val activity = join("", "budi@example.test")
        assertTrue(!activity.isFinishing)
        assertTrue(backend.users.first { it.id == "u-1001" }.cards.none { it.programName == "Kopi Kita Club" })
        val policy = activity.findViewById<TextView>(R.id.tvTermsAndPrivacy)
        val text = policy.text as Spanned
        assertTrue(policy.isShown)
        assertEquals(listOf("Terms and conditions: terms", "Privacy policy: privacy"), text.getSpans(0, text.length, URLSpan::class.java)
            .map { "${text.substring(text.getSpanStart(it), text.getSpanEnd(it))}: ${it.url.substringAfterLast('/')}" })
    }

    /** The detail's "see all" of Kopi Kita Club's one distributor (more than five stores) lists all its stores. */
    @Test
    fun theDetailsSeeAllListsTheStores() {
        val activity = openDetail()
        Home8.tap(activity, R.id.tvSeeAll)
        assertEquals(R.id.storeListFragment, nav(activity).currentDestination?.id)
        // its six active stores (the detail lists five), as many as the screen's rows fit shown
        assertEquals(6, activity.findViewById<RecyclerView>(R.id.rvStoreList).adapter!!.itemCount)
        val texts = StartApp.visibleTexts(activity.window.decorView)
        assertEquals("6", texts[texts.indexOf("Stores found:") + 1])
        assertTrue(texts.contains("Kopi Kita Menteng"))
    }

    /** Bakmi Rewards is sold by more than five distributors: "see all" lists them, and one tapped lists its stores. */
    @Test
    fun theDetailsSeeAllListsTheDistributors() {
        val activity = openDetail("bakmi")
        Home8.tap(activity, R.id.tvSeeAll)
        assertEquals(R.id.distributionChannelFragment2, nav(activity).currentDestination?.id)
        // all six, not only the five that the details show
        val distributors = fragments(activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!)
            .filterIsInstance<DistributorV2Fragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(6, distributors.adapter!!.itemCount)
        CardMenus.tapText(activity.window.decorView, "Kopi Kita")
        assertEquals(R.id.storeListFragment, nav(activity).currentDestination?.id)
    }

    /** Near me (the first tab) with a fix near Senayan, its country from the geocoder: the programs, nearest first. */
    @Test
    fun nearMeListsTheProgramsNearTheLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.225; longitude = 106.8 })
        }
        shadowOf(GlobalContext.get().get<Geocoder>()).setFromLocation(listOf(Address(Locale.US).apply { countryCode = "id" }))
        val activity = openPrograms()
        repeat(3) { StartApp.idle() }
        // the tab's list
        val list = (activity.findViewById<RecyclerView>(R.id.rvPrireTra).adapter as MembershipAdapter).currentList!!
        assertEquals(listOf("Sate Senayan Gold", "Kopi Kita Club", "Teh Manis Plus", "Bakmi Rewards"),
            list.map { (it as MembershipAdapter.MembershipItem.OfferItem).offer.name })
        assertTrue("Sate Senayan Gold" in StartApp.visibleTexts(activity.window.decorView))
    }

    /** Near me with the device's location off (no provider enabled): the tab says the location was not found. */
    @Test
    fun nearMeWithTheLocationOffSaysSo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = app.getSystemService(LocationManager::class.java)
        locations.allProviders.forEach { shadowOf(locations).setProviderEnabled(it, false) }
        val activity = openPrograms()
        repeat(3) { StartApp.idle() }
        // the near-me tab's own page, whichever page or search the screen shows around it
        val error = fragments(activity.supportFragmentManager.findFragmentById(R.id.container_fragment)!!)
            .filterIsInstance<PrireTraNearMeFragment>().single().requireView().findViewById<View>(R.id.lytErrorRequest)
        val title = error.findViewById<TextView>(R.id.title).text.toString()
        assertTrue("shown: ${error.visibility} $title", error.visibility == View.VISIBLE && title == activity.getString(R.string.title_we_could_not_find_your_location))
    }

    companion object {
        private val backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))

        @BeforeClass @JvmStatic fun startBackend() = StartApp.serve(backend)

        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }
}
