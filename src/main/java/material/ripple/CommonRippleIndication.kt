/*
 * Keeps one Ripple per press in a snapshot state map, so adding or removing entries redraws the
 * indication. A new press finishes every existing ripple, stores its own, and runs its animation
 * in the caller's scope. When that animation ends or the scope is cancelled, the finally block
 * removes the entry. Forgetting or abandoning the instance empties the map.
 */
package material.ripple

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommonRippleIndication(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
) : RippleIndicationInstance(
    bounded = bounded,
    rippleAlpha = rippleAlpha
), RememberObserver {

    private val ripples = mutableStateMapOf<PressInteraction.Press, Ripple>()

    override fun onRemembered() {
    }

    override fun onForgotten() {
        ripples.clear()
    }

    override fun onAbandoned() {
        ripples.clear()
    }

    override fun ContentDrawScope.drawIndication() {
        val color = color.value
        drawContent()
        drawRippleBackground(this, radius, color)
        drawRipples(color)
    }

    private fun DrawScope.drawRipples(color: Color) {
        ripples.forEach { (_, ripple) ->
            val rippleAlpha = rippleAlpha.value.pressedAlpha
            val alpha = rippleAlpha
            // A fully transparent pressed alpha skips drawing the ripple altogether.
            if (alpha != 0f) {
                ripple.draw(this, color.copy(alpha = alpha))
            }
        }
    }

    override fun addRipple(interaction: PressInteraction.Press, scope: CoroutineScope) {
        // finish existing ripples
        ripples.forEach { (_, ripple) ->
            ripple.finish()
        }
        // The press position is passed only for bounded ripples; unbounded ones get null.
        val origin = if (bounded) interaction.pressPosition else null
        val ripple = Ripple(origin, radius, bounded)
        ripples[interaction] = ripple
        scope.launch {
            try {
                ripple.animate()
            } finally {
                // Runs on cancellation too, so a ripple whose scope is cancelled still leaves the
                // map.
                ripples.remove(interaction)
            }
        }
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        // Does nothing for a press whose ripple was never added or has already been removed.
        ripples[interaction]?.finish()
    }

}
