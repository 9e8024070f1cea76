/*
 * Describes the dynamic feature modules the app can install. Each Feature object pairs a split
 * module key, used by BundleManager, with the fully qualified name of a card detail fragment
 * inside that module, and each object builds the Intent that opens that module's activity. Classes
 * are looked up by name with Class.forName at call time, so they resolve only once the matching
 * module is installed. @Parcelize makes each object Parcelable so a Feature can travel in a Bundle
 * or Intent.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import card.CardAction
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.Constants
import com.eldarel.wallet.model.CatalogStore
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize

sealed class Feature : Parcelable {

    /**
     * Split module name sent in SplitInstallRequest and matched against installed modules.
     */
    abstract val key: String

    abstract val fragmentClassName: String

    // Resolved on each access since the fragment lives in a dynamic feature module.
    @Suppress("UNCHECKED_CAST")
    val fragmentClass: KClass<BaseCardDetailFragment<*>>
        get() = Class.forName(fragmentClassName).kotlin as KClass<BaseCardDetailFragment<*>>

    @Parcelize
    object FranchiseFeature : Feature() {
        override val key: String = "vf"
        override val fragmentClassName: String = "com.eldarel.franchise.CardFranchiseFragment"

        fun createIntent(context: Context, maskedCardId: String, name: String): Intent {
            // The activity class is looked up by name, so this throws if the franchise module is
            // not installed yet.
            val intent = Intent(context, Class.forName("com.eldarel.franchise.FranchiseActivity"))
            intent.putExtra("wallet-id", maskedCardId)
            intent.putExtra("name", name)
            return intent
        }
    }

    @Parcelize
    object CatalogFeature : Feature() {
        override val key: String = "catalog"
        override val fragmentClassName: String = "com.eldarel.catalog.CardCatalogFragment"

        /**
         * Private; reached only through start, which supplies the context from the fragment.
         */
        private fun createIntent(
            context: Context,
            card: String,
            catalogType: CardAction,
            store: CatalogStore?,
            defaultVoucher: String?
        ): Intent {
            val intent = Intent(
                context, Class.forName("com.eldarel.catalog.CatalogActivity")
            )
            intent.putExtra("arg_card", card)
            // The CardAction is passed as its string value rather than as the object.
            intent.putExtra("arg_catalog_type", catalogType.string)
            // A null store is still written under the key, so the extra is present but holds null.
            intent.putExtra("arg-store_id", store)
            // The voucher extra is added only for non-null, non-blank text; null or "  " leaves it
            // out entirely.
            if (defaultVoucher?.isNotBlank() == true) {
                intent.putExtra("arg-default-voucher", defaultVoucher)
            }

            return intent
        }

        fun start(
            fragment: Fragment,
            card: String,
            catalogType: CardAction,
            store: CatalogStore? = null,
            defaultVoucher: String? = null
        ) {
            val context = fragment.requireContext()
            val intent = createIntent(context, card, catalogType, store, defaultVoucher)
            // Started for a result with request code Constants.RESULT_FINISH, so the result comes
            // back to this fragment's onActivityResult.
            fragment.startActivityForResult(intent, Constants.RESULT_FINISH)
        }
    }

    @Parcelize
    object MglFeature : Feature() {
        override val key: String = "mgl"
        override val fragmentClassName: String = "com.eldarel.mgl.CardMGLFragment"

        fun createIntent(
            context: Context,
            maskedId: String,
            mgl: CardDetail.LeadGeneration,
            name: String,
            currency: String
        ): Intent {
            // As with the other features, resolving MGLActivity by name requires the mgl module to
            // be installed first.
            val intent = Intent(context, Class.forName("com.eldarel.mgl.MGLActivity"))
            intent.putExtra("program-id", maskedId)
            intent.putExtra("arg-mgl", mgl)
            intent.putExtra("name", name)
            intent.putExtra("currency", currency)
            return intent
        }
    }
}
