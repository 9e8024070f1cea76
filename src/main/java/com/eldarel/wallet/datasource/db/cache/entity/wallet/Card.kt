package com.eldarel.wallet.datasource.db.cache.entity.wallet

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.eldarel.wallet.model.TadaCurrency

/**
 * A card of a wallet, one row of the Card table. The balance is stored as text through
 * TadaCurrency.Converter.
 */
@Entity(tableName = "Card")
@TypeConverters(TadaCurrency.Converter::class)
data class Card(
    val index: Int,
    @PrimaryKey val id: String,
    val walletId: String?,
    val number: String?,
    val archived: Boolean,
    val programType: String?,
    val isRegister: Boolean,
    val isProgramActive: Boolean,
    val isMerchantActive: Boolean,
    val expiredAt: String?,
    val status: String?,
    val hasExpiry: Boolean,
    val programName: String?,
    val balance: TadaCurrency,
    val isBalanceHide: Boolean,
    val balanceName: String?,
    val cardIcon: String?,
    val image: String?,
    val brand: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val isCardActive: Boolean
)
