/*
 * Keeps the last-used bank account inside the stored user's row instead of a table of its own.
 * Both methods load the single user and act only when that user's uniqueId equals the given user
 * id.
 */
package app.catalog2

import app.datasource.user.UserDataSource
import app.model.LastBankAccount
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.datasource.db.app.AppDatabase
import entity.BankAccount
import org.koin.core.context.GlobalContext

/** The last bank account as the user table keeps it, in the signed-in user's lastBankAccount columns. */
class BankAccountDao(private val users: UserDataSource) {

    suspend fun insert(account: BankAccount) {
        // Writes nothing when no user is stored or when the account belongs to a different user.
        val user = users.loadUser()?.takeIf { it.uniqueId == account.userId } ?: return
        users.insertUser(user.copy(lastBankAccount = LastBankAccount(account.bankName, account.bankAccount,
            account.accountName, account.phoneNumber, account.email, account.photoUrl)))
    }

    suspend fun getBankAccount(userId: String): BankAccount? =
        users.loadUser()?.takeIf { it.uniqueId == userId }?.lastBankAccount?.let {
            // Account columns that are null become empty strings; the second argument is always
            // null here.
            BankAccount(userId, null, it.accountName.orEmpty(), it.number.orEmpty(), it.bank.orEmpty(),
                it.email.orEmpty(), it.phone.orEmpty(), it.imageUrl)
        }
}

/**
 * Reads through AppDatabase's user DAO, which it takes from Koin's global container and not from
 * the CatalogDatabase receiver, so Koin must already be started.
 */
internal fun CatalogDatabase.getBankAccountDao() = BankAccountDao(GlobalContext.get().get<AppDatabase>().userDao())
