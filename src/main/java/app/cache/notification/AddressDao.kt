package app.cache.notification

import com.eldarel.wallet.datasource.db.cache.entity.CacheAddress

/** A DAO of CacheDatabase: the places picked in the address search (SearchAddressFragment), newest first. */
interface AddressDao {
    fun recent(): List<CacheAddress>

    fun insert(address: CacheAddress)
}
