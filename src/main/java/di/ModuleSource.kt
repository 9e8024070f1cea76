package di

import app.catalog.CatalogRepo
import card.CardAction
import com.eldarel.catalog.datasource.db.CatalogDatabase
import com.eldarel.wallet.model.CatalogStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The catalog's Koin definitions, loaded while a CatalogActivity lives: its database and the repository for the opened card action and store. */
object ModuleSource {

    private val module = module {
        single { CatalogDatabase.getDatabase(androidContext()) }
        single { (catalogType: CardAction, store: CatalogStore?) -> CatalogRepo(catalogType, store) }
    }

    fun module(): Module = module
}
