package di

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The app's Koin root scope, as a fragment reaches it. */
class ServiceLocator(val rootScope: Scope)

@OptIn(KoinInternalApi::class)
fun serviceLocator(fragment: Fragment) = ServiceLocator(fragment.getKoin().scopeRegistry.rootScope)
