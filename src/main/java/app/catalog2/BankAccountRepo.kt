/*
 * Saves and reads BankAccount rows through the bank account DAO of CatalogDatabase, looked up by
 * user id.
 */
package app.catalog2

import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.base.KoinBaseComponent
import entity.BankAccount

class BankAccountRepo : KoinBaseComponent() {

    private val catalogDatabase: Lazy<CatalogDatabase>

    init {
        val scope = getKoin()
        // Only the Koin instance is captured here; CatalogDatabase is resolved on the first
        // getDatabase call and reused after that.
        catalogDatabase = lazy { scope.get<CatalogDatabase>() }
    }

    private fun getDatabase(): CatalogDatabase {
        return catalogDatabase.value
    }

    suspend fun saveBankAccount(bankAccount: BankAccount) {
        getDatabase().getBankAccountDao().insert(bankAccount)
    }

    suspend fun getBankAccount(userId: String): BankAccount? {
        return getDatabase().getBankAccountDao().getBankAccount(userId)
    }
}
