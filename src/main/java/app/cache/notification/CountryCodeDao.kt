package app.cache.notification

import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import kotlinx.coroutines.flow.Flow

/**
 * The CountryCode table of the perma database; CountryCodeDaoImpl implements it.
 */
interface CountryCodeDao {
    fun deleteMerchantCountries()
    fun getByMerchant(isMerchant: Boolean): List<CountryCode>
    fun insertAll(countryCodes: List<CountryCode>)
    fun countByMerchant(isMerchant: Boolean): Int
    fun observeByMerchant(isMerchant: Boolean): Flow<List<CountryCode>>
    fun count(): Int
}
