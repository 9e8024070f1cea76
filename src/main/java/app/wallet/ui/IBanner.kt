/*
 * Supplies remote-config banners filtered by tag and by a local read record, and marks banners as
 * read in the app database.
 */
package app.wallet.ui

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import org.koin.core.component.KoinComponent
import com.eldarel.common.model.remote_config.Banner
import com.eldarel.wallet.datasource.db.app.AppDatabase
import entity.BannerRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remoteconfig.PaymentSubscriptionProvider

interface IBanner : KoinComponent {
    /**
     * Resolved from Koin on each access rather than cached.
     */
    val appDatabase: AppDatabase
        get() = getKoin().get(AppDatabase::class, null, null)

    /**
     * Implementers provide this scope; both the LiveData and the insert run in it on
     * Dispatchers.IO.
     */
    val bannerScope: CoroutineScope

    @SuppressLint("NullSafeMutableLiveData")
    fun getBannerByTag(tag: Banner.Tag): LiveData<Banner?> =
        liveData<Banner?>(
            context = bannerScope.coroutineContext + Dispatchers.IO
        ) {
            val data = PaymentSubscriptionProvider.banners ?: return@liveData
            // Picks the first active banner with the tag and a non-blank image; when none matches,
            // the lookup below uses the fallback id and null is emitted either way.
            val banner = data.find { banner ->
                banner.tag?.equals(tag.value) == true && !banner.image
                    .isNullOrBlank() && banner.isActive
            }
            val readEntry = appDatabase.bannerReadDao()
                .findById(banner?.id ?: "null")
            // a banner that was already read is not shown again
            if (readEntry == null) {
                emit(banner)
            } else {
                emit(null)
            }
        }

    fun setBannerRead(banner: Banner) {
        bannerScope.launch(Dispatchers.IO) {
            appDatabase.bannerReadDao()
                .insert(BannerRead(banner.id ?: "null"))
        }
    }
}
