/*
 * Composition local offering a set of SetState values, null unless provided.
 */
package state

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalSetStates: ProvidableCompositionLocal<Set<SetState>?> = staticCompositionLocalOf { null }
