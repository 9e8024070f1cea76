package app.result.contract

import androidx.activity.result.contract.ActivityResultContract

/**
 * The app's name for the AndroidX activity-result contract.
 */
typealias CatalogResultContract<I, O> = ActivityResultContract<I, O>
