package app.cache.mapper

import app.history.mapper.Voucher2
import com.eldarel.common.model.network.response.ResponseVoucherList
import com.eldarel.common.model.network.response.ResponseVoucherStackList
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher

/**
 * A voucher of the voucher list as the row the cache keeps, at the given list position and archived
 * flag; an eGift of a stack as the stack screen lists it.
 */
object VoucherMapper {

    fun toVoucher(voucher: ResponseVoucherList.Voucher, archived: Boolean, index: Int): Voucher = Voucher(
        id = voucher.id,
        walletId = voucher.walletId,
        index = index,
        masterId = voucher.masterId,
        number = voucher.number,
        merchantMId = voucher.merchantMId,
        expiredAt = voucher.expiredAt,
        usedAt = voucher.usedAt,
        status = voucher.status,
        name = voucher.name,
        imageUrl = voucher.imageUrl,
        minTransaction = voucher.minTransaction,
        merchantName = voucher.merchantName,
        totalEgift = voucher.totalEgift,
        archived = archived,
        isReachLimitDailyUsage = voucher.isReachLimitDailyUsage,
        globalStatus = voucher.globalStatus,
        isVoucherActive = voucher.isVoucherActive
    )

    fun fromVoucherStack(voucher: ResponseVoucherStackList.VoucherStack): Voucher2 = Voucher2(
        id = voucher.id,
        code = voucher.number,
        mId = voucher.merchantMId,
        expiredDate = voucher.expiredAt,
        usedDate = voucher.usedAt,
        status = voucher.status,
        name = voucher.name,
        programName = voucher.programName,
        imageUrl = voucher.imageUrl
    )
}
