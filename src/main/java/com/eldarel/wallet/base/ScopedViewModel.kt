/*
 * Base ViewModel that provides a coroutine scope tied to the ViewModel's lifecycle, and a context
 * for LiveData builders that uses that scope with the IO dispatcher.
 */
package com.eldarel.wallet.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.koin.core.component.KoinComponent
import com.eldarel.wallet.TadaApp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

abstract class ScopedViewModel : ViewModel(), KoinComponent {

    val app: TadaApp by lazy { getKoin().get(TadaApp::class, null, null) }

    /**
     * Uncaught exceptions in this scope are printed with their coroutine context and stack trace,
     * and then thrown again.
     */
    val scope = viewModelScope.plus(
        CoroutineExceptionHandler { context, e ->
            println("Caught $e, $context")
            e.printStackTrace()
            throw e
        })
    private val scopeContext = scope.coroutineContext.plus(Dispatchers.IO)

    val liveDataContext: CoroutineContext
        get() = scopeContext
}
