/*
 * Runs sign-in over HTTP against a BackendStandIn started for each test. Calls go through the
 * MerchantWalletApi that Koin builds for the app. The server's URL goes in through a system
 * property before the api is taken from Koin. OTP codes are read back from the server's SMS log.
 * After each test Koin stops, the server shuts down and the property is cleared.
 */
package app.network

import app.prefs.PrefKey
import backend.BackendStandIn
import com.eldarel.wallet.TadaApp
import com.eldarel.common.model.network.request.LoginWalletRequest
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.request.WalletCheckRequest
import com.eldarel.wallet.common.NativeHandler
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import host.AndroidKeyStoreStandIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Sign-in against the backend stand-in through the app's own client: TadaApp's Koin-built
 * MerchantWalletApi (createTadaRetrofit, AuthInterceptor, HeadersInterceptor, the app's Json) on
 * NativeHandler's base URL, the token kept where the app keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class BackendSignInTest {
    /**
     * Lenient parser for error bodies, ignoring unknown keys; used to read remainingAttempts.
     */
    private val json = Json(Json.Default) { explicitNulls = false; ignoreUnknownKeys = true; isLenient = true }
    private val smsLog = ByteArrayOutputStream()
    private lateinit var backend: BackendStandIn
    private lateinit var api: MerchantWalletApi

    @Before
    fun startBackend() {
        backend = BackendStandIn(log = PrintStream(smsLog, true))
        // Set before the api is fetched, since the client takes NativeHandler's base URL.
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
        api = GlobalContext.get().get()
    }

    @After
    fun stopBackend() {
        stopKoin()
        backend.shutdown()
        // Cleared so later tests do not pick up this server's URL.
        System.clearProperty(NativeHandler.BASE_URL_PROPERTY)
    }

    /**
     * Takes the last matching SMS for the number, so a newer OTP wins over earlier ones in the
     * log.
     */
    private fun otpFromSms(phone: String): String =
        Regex("SMS to \\+62$phone: your verification code is (\\d+)").findAll(smsLog.toString()).last().groupValues[1]

    @Test
    fun otpThenLoginThenPinSignsIn() = runBlocking {
        val phone = "81234567890"
        assertEquals(17, api.getMerchantInfo().body()!!.id)
        val sent = api.otpRequest(body = WalletCheckRequest(phoneNumber = phone, countryCode = "62", senderType = "sms", merchantId = 17))
        assertNotNull(sent.body()!!.sessId)

        val login = api.loginUser(body = LoginWalletRequest(phoneNumber = phone, countryCode = "62",
            companyToken = otpFromSms(phone), deviceId = "robolectric-device", merchantId = "17"))
        assertEquals(200, login.code())
        assertNotNull(login.body()!!.access_token)

        val pin = api.pinLogin(body = PinLoginRequest(phoneNumber = phone, countryCode = "62", pin = "246810")).body()!!
        assertTrue(pin.alreadyHasCards == true)
        (RuntimeEnvironment.getApplication() as TadaApp).sharedPref.edit().putString(PrefKey.TokenJWT.toString(), pin.token).commit()

        // These calls need the PIN token stored in shared preferences just above.
        assertEquals(2, api.getUnreadNotificationCount().body()!!.data!!.count)
        assertEquals(2, api.getCardList(page = 1, perPage = 10, archived = false).body()!!.cards.size)
    }

    @Test
    fun wrongOtpIsRefusedWithRemainingAttempts() = runBlocking {
        val phone = "81234567890"
        api.otpRequest(body = WalletCheckRequest(phoneNumber = phone, countryCode = "62"))
        // Raises each digit by one, 9 wrapping to 0 (4709 becomes 5810), so the code always
        // differs.
        val wrong = otpFromSms(phone).map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        val refused = api.loginUser(body = LoginWalletRequest(phoneNumber = phone, countryCode = "62",
            companyToken = wrong, deviceId = "robolectric-device"))

        // A wrong code gives a 400 whose error body holds data.remainingAttempts, 2 after this
        // first miss.
        assertEquals(400, refused.code())
        val error = json.parseToJsonElement(refused.errorBody()!!.string()).jsonObject["error"]!!.jsonObject
        assertEquals(2, error["data"]!!.jsonObject["remainingAttempts"]!!.jsonPrimitive.int)
    }

    companion object {
        @BeforeClass @JvmStatic
        fun installKeyStore() = AndroidKeyStoreStandIn.install()
    }
}
