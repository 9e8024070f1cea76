/*
 * Supplies ripple alpha and color from the RippleTheme defaults, always with Color.Black and true,
 * so neither follows the surrounding theme.
 */
package material.ripple

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object DefaultRippleTheme : RippleTheme {
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(Color.Black, true)

    @Composable
    override fun rippleColor(): Color = RippleTheme.defaultRippleColor(Color.Black, true)
}
