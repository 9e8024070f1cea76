/*
 * Builds and shows one walkthrough bubble as a focusable PopupWindow dropped below a target view.
 * The setters fill nullable fields and return the builder for chaining. show() reads those fields
 * once and stacks the step, title and description texts, then a row holding the skip and close
 * buttons. The popup's dismiss listener uses a local flag to tell a skip from any other dismissal.
 * A skip calls onFinish, while a close or other dismissal calls onNext and then the dismiss
 * listener.
 */
package pritedex

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.util.DimensionUtils

/** An action button of a bubble: its text, text colour and, for a filled button, its background colour. */
class BubbleButton(val text: String, val textColor: Int, val backgroundColor: Int? = null)

/** A bubble on screen, shown beside its target. */
class FormHost internal constructor(private val popup: PopupWindow) {
    /**
     * Reports whether the wrapped popup is on screen; listeners get this handle rather than the
     * popup itself.
     */
    fun isShowing() = popup.isShowing
}

/**
 * Builds one showcase bubble: title, description, step label and the close (next) and skip actions,
 * shown beside the target view. Closing it tells the dismiss listener, which shows the next bubble;
 * skipping it ends the walkthrough.
 */
class PriteDexBuilder(private val activity: Activity) {
    private var title: BubbleText? = null
    private var description: BubbleText? = null
    private var step: BubbleText? = null
    private var closeAction: BubbleButton? = null
    private var skipAction: BubbleButton? = null
    private var cornerRadius: Float? = null
    private var listener: PriteDexListener? = null
    private var dismissListener: BubbleDismissListener? = null
    private var target: View? = null
    private var nextVisible = true
    private var previousVisible = false

    fun setTitle(title: BubbleText?) = apply { this.title = title }
    fun setDescription(description: BubbleText?) = apply { this.description = description }
    fun setCloseAction(closeAction: BubbleButton?) = apply { this.closeAction = closeAction }
    fun setSkipAction(skipAction: BubbleButton?) = apply { this.skipAction = skipAction }
    fun setStep(step: BubbleText) = apply { this.step = step }
    fun setCornerRadius(cornerRadius: Float?) = apply { this.cornerRadius = cornerRadius }
    fun setListener(listener: PriteDexListener) = apply { this.listener = listener }
    fun setTarget(target: View) = apply { this.target = target }
    fun setNextVisible(visible: Boolean) = apply { nextVisible = visible }
    fun setPreviousVisible(visible: Boolean) = apply { previousVisible = visible }
    fun setDismissListener(listener: BubbleDismissListener) = apply { dismissListener = listener }

    fun show() {
        // Without a target nothing is built or shown, and no listener is called.
        val anchor = target ?: return
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            val padding = DimensionUtils.dp(12)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(0xFFFFFFFF.toInt())
                // The radius is given in dp and defaults to 8 dp when unset.
                cornerRadius = DimensionUtils.dp(this@PriteDexBuilder.cornerRadius ?: 8f)
            }
        }
        // Null texts are skipped, so the order on screen is step, then title, then description,
        // whichever are set.
        listOfNotNull(step, title, description).forEach { text -> content.addView(textView(text)) }
        // The last argument makes the popup focusable, so it takes key events such as back.
        val popup = PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val host = FormHost(popup)
        // Set only by the skip button, just before it dismisses, so the dismiss listener can tell
        // a skip from a close.
        var skipped = false
        val actions = LinearLayout(activity)
        skipAction?.let { action -> actions.addView(button(action) { skipped = true; popup.dismiss() }) }
        closeAction?.let { action -> actions.addView(button(action) { popup.dismiss() }) }
        content.addView(actions)
        popup.setOnDismissListener {
            if (skipped) {
                listener?.onFinish(host)
            } else {
                listener?.onNext(host)
                dismissListener?.onDismiss()
            }
        }
        // onStart runs before the popup appears and onShow after showAsDropDown, followed by the
        // dismiss listener's onShow.
        listener?.onStart(host)
        popup.showAsDropDown(anchor)
        listener?.onShow(host)
        dismissListener?.onShow()
    }

    private fun textView(text: BubbleText) = TextView(activity).apply {
        this.text = text.text
        text.textColor?.let { setTextColor(it) }
        text.textSize?.let { textSize = it }
    }

    private fun button(action: BubbleButton, onClick: () -> Unit) = Button(activity).apply {
        text = action.text
        setTextColor(action.textColor)
        action.backgroundColor?.let { setBackgroundColor(it) }
        setOnClickListener { onClick() }
    }
}
