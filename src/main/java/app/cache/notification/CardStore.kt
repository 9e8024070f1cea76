/*
 * Keeps the cached cards and vouchers in separate tables, each row tagged with its wallet and an
 * archived flag. Lists are read per archived flag as paged data sources and written in bulk with
 * replace-on-conflict. Rows move between states by wallet id. Each suspend transaction wrapper
 * runs a single archive update inside a database transaction.
 */
package app.cache.notification

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Card
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher

/**
 * The wallet's cards and vouchers in the cache (implemented by WalletDaoImpl).
 */
@Dao
interface CardStore {

    /**
     * Sets the flag on every card of the listed wallets; an empty list matches no rows.
     */
    @Query("UPDATE Card SET archived = :archived WHERE walletId IN (:walletIds)")
    fun setCardsArchived(walletIds: List<String>, archived: Boolean)

    /**
     * Archives the cards of the given wallets in one transaction.
     */
    @Transaction
    suspend fun setCardsArchivedInTransaction(walletIds: List<String>) {
        // This wrapper always archives and never clears the flag.
        setCardsArchived(walletIds, true)
    }

    /**
     * Pass false for the active list and true for the archived one. isVoucherActive DESC puts
     * active vouchers first, and the stored index then keeps the list order.
     */
    @Query("SELECT * FROM Voucher WHERE archived = :archived ORDER BY isVoucherActive DESC, `index` ASC")
    fun getArchivedVouchers(archived: Boolean): DataSource.Factory<Int, Voucher>

    /**
     * Removes every card in the given state; for example, true clears the whole archive.
     */
    @Query("DELETE FROM Card WHERE archived = :archived")
    suspend fun deleteArchivedCards(archived: Boolean)

    /**
     * Takes the flag as a parameter, so the same call can archive or restore vouchers.
     */
    @Query("UPDATE Voucher SET archived = :archived WHERE walletId IN (:walletIds)")
    fun setVouchersArchived(walletIds: List<String>, archived: Boolean)

    /**
     * Removes the listed wallets' cards whatever their archived flag.
     */
    @Query("DELETE FROM Card WHERE walletId IN (:walletIds)")
    suspend fun deleteCardsOfWallets(walletIds: List<String>)

    @Query("DELETE FROM Voucher WHERE walletId IN (:walletIds)")
    suspend fun deleteVouchersOfWallets(walletIds: List<String>)

    /**
     * A card whose key already exists is overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCards(cards: List<Card>)

    /**
     * Same ordering as getArchivedVouchers: active cards first, then by index, which
     * CardMapper.toCard sets from the list position.
     */
    @Query("SELECT * FROM Card WHERE archived = :archived ORDER BY isCardActive DESC, `index` ASC")
    fun getArchivedCards(archived: Boolean): DataSource.Factory<Int, Card>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVouchers(vouchers: List<Voucher>)

    /**
     * Sets the archived flag of the given wallets' vouchers in one transaction.
     */
    @Transaction
    suspend fun setVouchersArchivedInTransaction(walletIds: List<String>, archived: Boolean) {
        setVouchersArchived(walletIds, archived)
    }

    /**
     * Deletes every voucher with the given flag, across all wallets.
     */
    @Query("DELETE FROM Voucher WHERE archived = :archived")
    suspend fun deleteArchivedVouchers(archived: Boolean)
}
