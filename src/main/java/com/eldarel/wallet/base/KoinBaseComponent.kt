/*
 * Gives subclasses lazy access to the application object, three databases and the merchant wallet
 * API through Koin. Each property asks Koin for the instance registered under that class on first
 * read only, with no qualifier or parameters, and keeps it after that.
 */
package com.eldarel.wallet.base

import org.koin.core.component.KoinComponent
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.perma.PermaDatabase
import app.network.MerchantWalletApi

abstract class KoinBaseComponent : KoinComponent {

    val app: TadaApp by lazy { getKoin().get(TadaApp::class, null, null) }
    val cacheDatabase: CacheDatabase by lazy { getKoin().get(CacheDatabase::class, null, null) }
    val database: AppDatabase by lazy { getKoin().get(AppDatabase::class, null, null) }
    val permaDatabase: PermaDatabase by lazy { getKoin().get(PermaDatabase::class, null, null) }
    val injectedService: MerchantWalletApi by lazy { getKoin().get(MerchantWalletApi::class, null, null) }

}
