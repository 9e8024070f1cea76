package app.catalog2

import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.base.KoinBaseComponent
import entity.BankAccount

class BankAccountRepo : KoinBaseComponent() {

    private val database: Lazy<CatalogDatabase>

    init {
        val scope = getKoin().e()
        // The lookup runs on the first getDatabase call, not at construction; lazy's default mode
        // makes it run once and synchronized.
        database = lazy { scope.f(CatalogDatabase::class, null, null) as CatalogDatabase }
    }

    private fun getDatabase(): CatalogDatabase {
        return database.value
    }

    suspend fun saveBankAccount(bankAccount: BankAccount) {
        getDatabase().getBankAccountDao().insert(bankAccount)
    }

    suspend fun getBankAccount(userId: String): BankAccount {
        return getDatabase().getBankAccountDao().getBankAccount(userId)
    }
}
