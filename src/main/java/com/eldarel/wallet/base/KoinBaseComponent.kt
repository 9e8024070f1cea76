package com.eldarel.wallet.base

import cb0.c_2
import com.eldarel.wallet.TadaApp
import com.eldarel.wallet.datasource.db.app.AppDatabase
import com.eldarel.wallet.datasource.db.cache.CacheDatabase
import com.eldarel.wallet.datasource.db.perma.PermaDatabase
import app.network.MerchantWalletApi

/**
 * Each dependency below is resolved on first access and then reused for the life of this object,
 * not looked up per call.
 */
abstract class KoinBaseComponent : c_2 {

    val app: TadaApp by lazy { n0().e().f(TadaApp::class, null, null) }
    val cacheDatabase: CacheDatabase by lazy { n0().e().f(CacheDatabase::class, null, null) }
    val database: AppDatabase by lazy { n0().e().f(AppDatabase::class, null, null) }
    val permaDatabase: PermaDatabase by lazy { n0().e().f(PermaDatabase::class, null, null) }
    val injectedService: MerchantWalletApi by lazy { n0().e().f(MerchantWalletApi::class, null, null) }

}
