package app.network

import android.app.Application
import backend.BackendStandIn
import com.eldarel.common.model.network.request.LoginWalletRequest
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.common.model.network.request.WalletCheckRequest
import com.eldarel.common.model.network.response.PinLoginResponse
import com.eldarel.common.model.network.response.WalletCheckResponse
import com.eldarel.wallet.common.NativeHandler
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * Sign-in against the backend stand-in through the app's request/response classes, its Json settings
 * and its NativeHandler base URL and basic credential. MerchantWalletApi does not compile yet (its
 * ResponseCardDetail, LoginWalletResponse, CustomerResponse, ... are still left out), so the calls go
 * out on OkHttp with the routes and auth headers MerchantWalletApi declares.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendSignInTest {
    private val json = Json(Json.Default) { explicitNulls = false; ignoreUnknownKeys = true; isLenient = true }
    private val smsLog = ByteArrayOutputStream()
    private lateinit var backend: BackendStandIn
    private val client = OkHttpClient()

    @Before
    fun startBackend() {
        backend = BackendStandIn(log = PrintStream(smsLog, true))
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
    }

    @After
    fun stopBackend() {
        backend.shutdown()
        System.clearProperty(NativeHandler.BASE_URL_PROPERTY)
    }

    private fun <T> post(path: String, serializer: KSerializer<T>, body: T, auth: String = NativeHandler.getBasicAuth()): Response =
        client.newCall(
            Request.Builder().url(NativeHandler.getBaseUrl() + "v2/merchant_wallets/" + path)
                .header("Authorization", auth)
                .header("x-vnd-app-device-id", "robolectric-device")
                .post(json.encodeToString(serializer, body).toRequestBody("application/json".toMediaType()))
                .build()
        ).execute()

    private fun otpFromSms(phone: String): String =
        Regex("SMS to \\+62$phone: your verification code is (\\d+)").findAll(smsLog.toString()).last().groupValues[1]

    @Test
    fun otpThenLoginThenPinSignsIn() {
        val phone = "81234567890"
        val sent = post("otp/request", WalletCheckRequest.serializer(),
            WalletCheckRequest(phoneNumber = phone, countryCode = "62", senderType = "sms", merchantId = 17))
        assertEquals(200, sent.code)
        assertNotNull(json.decodeFromString(WalletCheckResponse.serializer(), sent.body!!.string()).sessId)

        val login = post("otp/login", LoginWalletRequest.serializer(),
            LoginWalletRequest(phoneNumber = phone, countryCode = "62", companyToken = otpFromSms(phone),
                deviceId = "robolectric-device", merchantId = "17"))
        assertEquals(200, login.code)
        val token = json.parseToJsonElement(login.body!!.string()).jsonObject["access_token"]!!.jsonPrimitive.content

        val pin = post("pin/login", PinLoginRequest.serializer(), PinLoginRequest(phoneNumber = phone, countryCode = "62", pin = "246810"))
        assertEquals(200, pin.code)
        val session = json.decodeFromString(PinLoginResponse.serializer(), pin.body!!.string())
        assertTrue(session.alreadyHasCards == true)

        val profile = client.newCall(Request.Builder().url(NativeHandler.getBaseUrl() + "v2/merchant_wallets/profile")
            .header("Authorization", "Bearer ${session.token}").build()).execute()
        assertEquals(200, profile.code)
        assertTrue(token != session.token)
    }

    @Test
    fun wrongOtpIsRefusedWithRemainingAttempts() {
        val phone = "81234567890"
        post("otp/request", WalletCheckRequest.serializer(), WalletCheckRequest(phoneNumber = phone, countryCode = "62")).close()
        val wrong = otpFromSms(phone).map { '0' + (it - '0' + 1) % 10 }.joinToString("")

        val refused = post("otp/login", LoginWalletRequest.serializer(),
            LoginWalletRequest(phoneNumber = phone, countryCode = "62", companyToken = wrong, deviceId = "robolectric-device"))

        assertEquals(400, refused.code)
        val error = json.parseToJsonElement(refused.body!!.string()).jsonObject["error"]!!.jsonObject
        assertEquals(2, error["data"]!!.jsonObject["remainingAttempts"]!!.jsonPrimitive.int)
    }
}
