package app.redeem.datapackage

import android.os.Parcelable
import com.eldarel.common.model.network.response.ItemDetail
import com.eldarel.wallet.datasource.db.cache.entity.PhoneHistoryEntity
import kotlinx.parcelize.Parcelize

/** The rows of the data package screen: a title, a recent number, or a package (variant) to buy. */
sealed class AdapterItem {
    data class TitleItem(val title: String) : AdapterItem()

    data class PackageItem(val phoneHistory: PhoneHistoryEntity) : AdapterItem()

    @Parcelize
    data class VariantItem(val variant: ItemDetail.Variant, val isPromo: Boolean) : AdapterItem(), Parcelable
}
