/*
 * Returns the given producer's CreationExtras when a producer exists, and otherwise falls back to
 * the activity's default view model creation extras.
 */
package com.eldarel.wallet.ui.home.dranoto

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val creationExtrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = creationExtrasProducer
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
