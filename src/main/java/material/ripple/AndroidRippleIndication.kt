/*
 * Draws press ripples through a single animation object made by the factory and painted straight
 * onto the platform canvas. Each draw records the current size and pixel radius, and addRipple
 * hands these to the new animation, so a press before the first draw passes Size.Unspecified and
 * -1. The animation gets onInvalidateRipple as its callback; flipping animationVisible, which
 * drawIndication reads, schedules a redraw. Forgetting or abandoning this instance calls the
 * factory's invalidate with it, and clearRipple drops the current animation.
 */
package material.ripple

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

class AndroidRippleIndication(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val animationFactory: RippleAnimationFactory
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {

    private var size: Size = Size.Unspecified
    private var radiusPx: Int = -1
    private var animationVisible by mutableStateOf(true)
    private var animation by mutableStateOf<RippleAnimation?>(null)
    private val onInvalidateRipple = {
        animationVisible = !animationVisible
    }

    private fun invalidate() {
        animationFactory.invalidate(this)
    }

    override fun onRemembered() {
    }

    override fun onForgotten() {
        invalidate()
    }

    override fun onAbandoned() {
        invalidate()
    }

    override fun ContentDrawScope.drawIndication() {
        this@AndroidRippleIndication.size = this.size
        // An unspecified radius is NaN, so the radius comes from the bounds and is rounded;
        // otherwise the dp value is converted, for example 20.dp at density 2 gives 40 px.
        radiusPx = if (radius.value.isNaN()) getRippleEndRadius(this, bounded, this.size).roundToInt() else radius.roundToPx()

        val drawScope = this
        val color = color.value
        val pressedAlpha = rippleAlpha.value.pressedAlpha
        drawContent()
        drawRippleBackground(drawScope, radius, color)
        val canvas = drawContext.canvas
        // Read so that toggling the state triggers a redraw.
        animationVisible
        val animation = animation
        if (animation != null) {
            // Passes the latest size, radius, color and alpha each frame, so changes made after
            // the press still reach the running animation.
            animation.update(this.size, radiusPx, color, pressedAlpha)
            animation.draw(canvas.nativeCanvas)
        }
    }

    override fun addRipple(interaction: PressInteraction.Press, scope: CoroutineScope) {
        // Every press makes a new animation, which then takes the place of the previous one.
        val newAnimation = animationFactory.create(this)
        newAnimation.addRipple(
            interaction,
            bounded,
            size,
            radiusPx,
            color.value,
            rippleAlpha.value.pressedAlpha,
            onInvalidateRipple
        )
        this@AndroidRippleIndication.animation = newAnimation
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        val animation = animation
        // The interaction is not consulted; whichever animation is current gets finished, and
        // nothing happens if there is none.
        animation?.finish()
    }

    fun clearRipple() {
        this@AndroidRippleIndication.animation = null
    }
}
