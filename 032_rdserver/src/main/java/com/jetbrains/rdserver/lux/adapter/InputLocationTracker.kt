package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.awt.Component
import java.awt.Rectangle
import java.awt.font.TextHitInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer
import javax.swing.JPasswordField
import javax.swing.SwingUtilities
import javax.swing.event.CaretEvent
import javax.swing.event.CaretListener
import javax.swing.text.JTextComponent

/**
 * Follows keyboard focus and publishes where text input lands in the model's inputLocation; only
 * editable, non-password text components count as input targets.
 */
internal class InputLocationTracker(private val adapter: LuxComponentAdapter) : Consumer<Component?>, CaretListener {
    private var currentInputMethodTarget: JTextComponent? = null
    private val inputLocationUpdateScheduled = AtomicBoolean()

    override fun accept(focusedComponent: Component?) {
        val newComponent = (focusedComponent as? JTextComponent)?.takeIf { it.isEditable && it !is JPasswordField }
        val oldComponent = currentInputMethodTarget
        // Same target (including null to null) means listeners are already right and nothing
        // changed.
        if (oldComponent === newComponent) return
        oldComponent?.removeCaretListener(this)
        newComponent?.addCaretListener(this)
        currentInputMethodTarget = newComponent
        // Forces a recompute for the new target, or clears the location when focus left text
        // input.
        caretUpdate(null)
    }

    override fun caretUpdate(e: CaretEvent?) {
        // Coalesces bursts of caret events into one pending EDT update; later events are dropped
        // until the scheduled task clears the flag.
        if (!inputLocationUpdateScheduled.compareAndSet(false, true)) {
            return
        }

        SwingUtilities.invokeLater {
            if (adapter.lifetime.isNotAlive) return@invokeLater
            // Set before reading the value, so any update events arriving during reading are not lost.
            inputLocationUpdateScheduled.set(false)
            val location = adapter.model.inputLocation
            val component = currentInputMethodTarget

            if (component == null) {
                location.set(null)
                return@invokeLater
            }

            val awtRect = component.inputMethodRequests?.getTextLocation(TextHitInfo.beforeOffset(0))?.let {
                // The location/size is relative to the start of the first line of text.
                // TextLocation.getLocation is documented as “the left side of the baseline of the leftmost character”,
                // The size is documented as "the height of the line".
                // Let's return a rectangle from the location to location+size.
                val location = it.location
                // getTextLocation returns screen coordinates; the model expects them relative to
                // the window.
                SwingUtilities.convertPointFromScreen(location, adapter.window)
                Rectangle(location, it.size)
            }
            ?: Rectangle(0, component.height, 0, 0).let { SwingUtilities.convertRectangle(component, it, adapter.window) }

            location.set(awtRect.toLx())
        }
    }
}
