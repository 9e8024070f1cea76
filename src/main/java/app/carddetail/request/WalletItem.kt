/*
 * Wraps cached cards and vouchers in one sealed, parcelable type so either can be handled as a
 * wallet item. Each subclass copies the shared fields from its entity in the constructor. It
 * parcels itself by writing only the wrapped entity. Its CREATOR reads that entity back with the
 * entity's own CREATOR and rebuilds the wrapper, so the base fields are derived again rather than
 * stored.
 */
package app.carddetail.request

import android.os.Parcel
import android.os.Parcelable
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Card
import com.eldarel.wallet.datasource.db.cache.entity.wallet.Voucher

sealed class WalletItem(
    private val index: Int,
    private val id: String,
    val walletId: String?,
    val number: String?,
    val walletIds: List<String>
) : Parcelable {
    enum class ItemType(val string: String) {
        Voucher("eGift"),
        Card("Card")
    }

    /**
     * walletIds is a one-element list holding the card's walletId (empty when it has none);
     * VoucherItem uses an empty list.
     */
    class CardItem(val card: Card) : WalletItem(
        index = card.index,
        id = card.id,
        walletId = card.walletId,
        number = card.number,
        walletIds = listOfNotNull(card.walletId)
    ) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the card is written, and createFromParcel below must read exactly what this writes,
         * so both sides go through Card's own parceling.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            card.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CardItem> =
                object : Parcelable.Creator<CardItem> {
                    override fun createFromParcel(parcel: Parcel) =
                        CardItem(Card.CREATOR.createFromParcel(parcel))

                    // Required by Parcelable.Creator for building typed arrays; every entry starts
                    // null.
                    override fun newArray(size: Int): Array<CardItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Vouchers never contribute walletIds, even though their walletId is copied.
     */
    class VoucherItem(val voucher: Voucher) : WalletItem(
        index = voucher.index,
        id = voucher.id,
        walletId = voucher.walletId,
        number = voucher.number,
        walletIds = emptyList()
    ) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            voucher.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VoucherItem> =
                object : Parcelable.Creator<VoucherItem> {
                    override fun createFromParcel(parcel: Parcel) =
                        VoucherItem(Voucher.CREATOR.createFromParcel(parcel))

                    override fun newArray(size: Int): Array<VoucherItem?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
