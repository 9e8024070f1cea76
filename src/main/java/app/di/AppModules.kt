/*
 * Wires the app's dependency graph for Koin and provides a shared JSON configuration and an S3
 * client builder. appModule registers the application, networking, databases, analytics, location
 * and request/session holders; repositoryModule builds repositories from those bindings, so both
 * modules must be loaded together. Most bindings are singletons created lazily on first lookup.
 * createS3Client sits outside Koin and builds a new client on every call.
 */
package app.di

import android.app.Application
import android.content.Context
import android.location.Geocoder
import app.carddetail.request.CardDetailRequest
import app.carddetail.request.SessionStore
import app.carddetail.request.WalletListRepository
import app.creditcard.CreditCardRepo
import app.network.AuthInterceptor
import app.network.MerchantWalletApi
import app.network.StripeApi
import app.network.createStripeApi
import app.network.createTadaRetrofit
import app.repo.user.UserRepo
import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.common.NativeHandler
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.perma.PermaDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import com.facebook.appevents.AppEventsLogger

val appModule = module {
    // The cast throws ClassCastException if the running Application is not a TadaApp.
    single { androidApplication() as TadaApp }
    single { AuthInterceptor(androidApplication()) }
    single { createTadaRetrofit(androidApplication()) }
    // Resolves the Retrofit singleton above by type, so the API interface shares its base URL and
    // interceptors.
    single { get<Retrofit>().create(MerchantWalletApi::class.java) }
    single { createStripeApi() }
    single { CacheDatabase.getInstance(androidContext()) }
    single { AppDatabase.getInstance(androidContext()) }
    single { PermaDatabase.getDatabase(androidContext()) }
    single { FirebaseAnalytics.getInstance(get<Context>()) }
    single { AppEventsLogger.newLogger(androidContext()) }
    single<FusedLocationProviderClient> { LocationServices.getFusedLocationProviderClient(androidContext()) }
    single { Geocoder(get<Context>()) }
    single { BundleManager(androidContext()) }
    // Parameters are supplied by the caller at injection time.
    factory { (scope: CoroutineScope, flag: Boolean) -> WalletListRepository(scope, flag) }
    single { CardDetailRequest() }
    single { SessionStore() }
}

/**
 * Unknown keys are skipped, absent nullable fields decode as null, and nulls are omitted when
 * encoding.
 */
val json = Json(Json.Default) {
    explicitNulls = false
    ignoreUnknownKeys = true
    isLenient = true
}

object AppModules {
    /**
     * Returns the same top-level instance, so both access paths share one configuration.
     */
    val json get() = app.di.json
}

val repositoryModule = module {
    // Fails at lookup unless appModule is loaded, since all three dependencies are declared there.
    single { UserRepo(get<AppDatabase>(), get<CacheDatabase>(), get<MerchantWalletApi>()) }
    single { CreditCardRepo(get<StripeApi>()) }
}

// Builds an S3 client for ap-southeast-1 using credentials supplied by the native layer.
fun createS3Client(application: Application): AmazonS3Client {
    val configuration = ClientConfiguration()
    configuration.maxErrorRetry = 3
    // Both timeouts are in milliseconds: 501000 ms is 8 min 21 s.
    configuration.connectionTimeout = 501000
    configuration.socketTimeout = 501000
    configuration.protocol = Protocol.HTTPS
    val credentials = BasicAWSCredentials(NativeHandler.b(), NativeHandler.c())
    // The region is fixed regardless of where the app runs.
    return AmazonS3Client(credentials, Region.getRegion(Regions.AP_SOUTHEAST_1), configuration)
}
