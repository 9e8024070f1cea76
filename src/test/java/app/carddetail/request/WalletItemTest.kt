package app.carddetail.request

import android.app.Application
import android.os.Parcel
import app.cache.mapper.CardMapper
import app.cache.mapper.VoucherMapper
import app.network.MerchantWalletApi
import backend.BackendStandIn
import com.eldarel.common.model.network.request.PinLoginRequest
import com.eldarel.wallet.common.NativeHandler
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The wallet list's items, as WalletListRepository caches them from the card and voucher lists
 * (the backend stand-in's, through MerchantWalletApi and the cache mappers), survive parceling as
 * WalletItems.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletItemTest {
    private val json = Json(Json.Default) { explicitNulls = false; ignoreUnknownKeys = true; isLenient = true }
    private lateinit var backend: BackendStandIn
    private var token: String? = null
    private lateinit var api: MerchantWalletApi

    @Before
    fun startBackend() {
        backend = BackendStandIn(log = PrintStream(ByteArrayOutputStream(), true))
        System.setProperty(NativeHandler.BASE_URL_PROPERTY, backend.start())
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            val auth = if (request.header("auth").equals("bearer", true)) "Bearer $token" else NativeHandler.getBasicAuth()
            chain.proceed(request.newBuilder().addHeader("Authorization", auth).header("x-vnd-app-device-id", "robolectric-device").build())
        }.build()
        api = Retrofit.Builder().baseUrl(NativeHandler.getBaseUrl()).client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            .create(MerchantWalletApi::class.java)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
        System.clearProperty(NativeHandler.BASE_URL_PROPERTY)
    }

    private fun <T> parcelled(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            parcel.setDataPosition(0)
            return read(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun cardAndVoucherItemsSurviveParceling() = runBlocking {
        token = api.pinLogin(body = PinLoginRequest(phoneNumber = "81234567890", countryCode = "62", pin = "246810")).body()!!.token
        val card = CardMapper.toCard(api.getCardList(page = 1, perPage = 10, archived = false).body()!!.cards[1], false, 1)
        val voucher = VoucherMapper.toVoucher(api.getVoucherList(page = 1, perPage = 10, archived = false).body()!!.vouchers[0], false, 0)

        val cardItem = parcelled({ WalletItem.CardItem(card).writeToParcel(it, 0) }, WalletItem.CardItem.CREATOR::createFromParcel)
        assertEquals(card, cardItem.card)
        assertEquals(listOf(card.walletId), cardItem.walletIds)
        assertEquals("7001000000000029", cardItem.number)
        assertEquals(150000.0, cardItem.card.balance.value, 0.0)

        val voucherItem = parcelled({ WalletItem.VoucherItem(voucher).writeToParcel(it, 0) }, WalletItem.VoucherItem.CREATOR::createFromParcel)
        assertEquals(voucher, voucherItem.voucher)
        assertEquals("BKM-5K-0001", voucherItem.number)
    }
}
