/*
 * Supplies the country dialing code list, taken either from merchant info fetched over the network
 * or from a bundled JSON asset, and stores it in the permanent database. Each stored row carries a
 * merchant flag. useMerchantCountryList decides which rows readers query, and when merchant rows
 * are requested but none exist, the reads fall back to non-merchant rows. getCountryCodes triggers
 * fetchCountryCodes only when the table is empty. persistMerchantCountryCodes replaces the
 * merchant rows inside one transaction.
 */
package app.carddetail.request

import androidx.room.withTransaction
import app.cache.notification.CountryCodeDao
import app.di.json
import app.history.mapper.ApiResult
import app.network.NetworkState
import app.network.stateNetworkCall
import app.util.readAssetText
import com.eldarel.common.model.network.response.MerchantInfoResponse
import com.eldarel.wallet.base.KoinBaseComponent
import com.eldarel.wallet.datasource.db.cache.entity.CountryCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.builtins.ListSerializer

class CountryCodeRepo(
    private val useMerchantCountryList: Boolean = true
) : KoinBaseComponent() {

    /**
     * The DAO is looked up from permaDatabase on every access instead of being stored.
     */
    private val countryCodeDao: CountryCodeDao
        get() = permaDatabase.countryCodeDao()

    suspend fun fetchCountryCodes(): ApiResult<List<CountryCode>> {
        // With the merchant list disabled, the asset is decoded and inserted again on every call.
        if (!useMerchantCountryList) {
            return ApiResult.ApiSuccess(loadCountryCodesFromAsset())
        }

        val networkResult = stateNetworkCall {
            injectedService.getMerchantInfo()
        }

        // A failed call returns before touching the database, so the previously stored rows
        // remain.
        if (networkResult !is NetworkState.Success) {
            return ApiResult.ApiFailure(networkResult as NetworkState.Failed)
        }

        return ApiResult.ApiSuccess(persistMerchantCountryCodes(networkResult.value))
    }

    suspend fun getCountryCodes(): List<CountryCode> {
        // The fetch result is ignored here. If it fails, the reads below return whatever is
        // stored, which may be an empty list.
        if (countryCodeDao.count() < 1) {
            fetchCountryCodes()
        }
        val codes = countryCodeDao.getByMerchant(useMerchantCountryList)
        return if (codes.isEmpty() && useMerchantCountryList) {
            countryCodeDao.getByMerchant(false)
        } else {
            codes
        }
    }

    fun getCountryCodesFlow(): Flow<List<CountryCode>> {
        // Every emission is checked anew. An empty merchant result switches to the non-merchant
        // query, and a later non-empty emission cancels that fallback.
        return countryCodeDao.observeByMerchant(useMerchantCountryList).flatMapLatest { codes ->
            if (codes.isEmpty() && useMerchantCountryList) {
                countryCodeDao.observeByMerchant(false)
            } else {
                flowOf(codes)
            }
        }
    }

    fun getCachedCountryCodes(): List<CountryCode> {
        // This returns merchant rows no matter how useMerchantCountryList is set.
        return countryCodeDao.getByMerchant(true)
    }

    fun countCountryCodes(): Int {
        // Only non-merchant rows are counted, unlike count(), which getCountryCodes uses.
        return countryCodeDao.countByMerchant(false)
    }

    fun loadCountryCodesFromAsset(): List<CountryCode> {
        val data = app.readAssetText("country_code.json")
        val response: List<CountryCode> = json.decodeFromString(
            ListSerializer(CountryCode.serializer()),
            data
        )
        // The insert runs outside any transaction when this is called directly.
        permaDatabase.countryCodeDao().insertAll(response)
        return response
    }

    suspend fun persistMerchantCountryCodes(merchantInfo: MerchantInfoResponse): List<CountryCode> {
        // Entries lacking a code, name or dial code are dropped; for example, three prefixes where
        // one has a blank name yield two rows.
        val mobilePrefix = merchantInfo.allowedPhonePrefix.orEmpty()
            .filter { !it.code.isNullOrBlank() && !it.name.isNullOrBlank() && !it.dialCode.isNullOrBlank() }
            .map {
                CountryCode(it.code!!, it.name!!, it.dialCode!!, true)
            }

        return permaDatabase.withTransaction {
            permaDatabase.countryCodeDao().deleteMerchantCountries()
            // Fall back to the bundled list when the merchant lists no prefixes or does not restrict them
            if (mobilePrefix.isNotEmpty() && merchantInfo.isAllowedAllPhonePrefix == false) {
                permaDatabase.countryCodeDao().insertAll(mobilePrefix)
                mobilePrefix
            } else {
                // The merchant rows have already been deleted, so the asset rows are inserted
                // within the same transaction.
                loadCountryCodesFromAsset()
            }
        }
    }
}
