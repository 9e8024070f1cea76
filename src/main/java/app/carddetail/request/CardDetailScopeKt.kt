/*
 * Extension helpers that set up and look up the Koin scope with id "card_detail", which all card
 * detail screens and components share. initCardDetailScope must run first. The other helpers fetch
 * the scope with getScope, and Koin fails that call when no scope with this id exists.
 */
package app.carddetail.request

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.eldarel.wallet.base.BaseCardDetailFragment
import com.eldarel.wallet.datasource.db.cache.entity.CardDetail
import com.eldarel.wallet.ui.home.detail.CardDetailFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

fun Koin.initCardDetailScope(cardNumber: String) {
    val previousScope = this.getScopeOrNull("card_detail")
    // Reads which card the current scope was built for. With no scope yet, prevId is null and so
    // never equals cardNumber. Example: a scope holding "1234" is kept for "1234" but closed for
    // "5678".
    val prevId: String? = previousScope?.getOrNull<String>(BaseCardDetailFragment.QUALIFIER_CARD) {
        parametersOf(cardNumber)
    }
    // Close the existing scope when it belongs to a different card
    if (prevId != cardNumber) {
        previousScope?.close()
    }
    // Create a new scope, or take the one kept for this card
    val scope = this.getOrCreateScope("card_detail", TypeQualifier(CardDetailFragment::class))
    // Provide parameters when getting the instance
    scope.get<String>(BaseCardDetailFragment.QUALIFIER_CARD) { parametersOf(cardNumber) }
}

fun KoinComponent.provideCardDetailModel(): Lazy<CardDetailRepo> {
    // The scope is looked up when the delegate is made, so it must exist by then, but the repo is
    // only resolved on first access of the Lazy.
    val scope = this.scopeCardDetail()
    return lazy { scope.get<CardDetailRepo>() }
}

fun KoinComponent.provideCardDetailLiveData(): Lazy<LiveData<CardDetail>> {
    val scope = this.scopeCardDetail()
    return lazy { scope.get<LiveData<CardDetail>>() }
}

fun Fragment.fragmentCardDetailScope(): Scope {
    return this.getKoin().getScope("card_detail")
}

// Access scope extension function
fun KoinComponent.scopeCardDetail(): Scope {
    return getKoin().getScope("card_detail")
}

fun KoinComponent.getCardDetailModel(): CardDetailRepo {
    return this.scopeCardDetail().get<CardDetailRepo>()
}
