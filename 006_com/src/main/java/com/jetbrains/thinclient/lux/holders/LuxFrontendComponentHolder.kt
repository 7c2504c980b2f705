package com.jetbrains.thinclient.lux.holders

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.awt.Graphics
import java.awt.Graphics2D
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JPanel

/** A host window that the client draws: its [model] and its [panel]. */
class LuxFrontendComponentHolder(val model: LxPanel) {
  val panel: LuxFrontendPanel = LuxFrontendPanel(model)
}

/** The component that draws a host window; its renderer listeners hear each draw operation and frame. */
class LuxFrontendPanel(private val model: LxPanel) : JPanel() {
  private val listeners = CopyOnWriteArrayList<LuxRendererListener>()

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    listeners.add(listener)
    lifetime.onTermination { listeners.remove(listener) }
  }

  /** Applies a draw operation of the host to the panel's picture. */
  fun applyDrawOperation(operation: LxDrawOperation) {
    // Listeners hear the operation before the repaint is asked for. repaint only schedules
    // painting, so the drawing happens later.
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    repaint()
  }

  /** Asks the host to draw the whole window again; [onRepainted] runs when the host answered. */
  fun forceHostToRepaint(onRepainted: () -> Unit) {
    // The eternal lifetime ties the request to no component, so closing the panel does not cancel
    // it.
    Lifetime.Eternal.launch {
      try {
        // finally runs onRepainted after an answer, a failure or a cancellation alike.
        model.forceRepaint.startSuspending(Unit)
      }
      finally {
        onRepainted()
      }
    }
  }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    listeners.forEach { it.afterBitmapBufferDrawn(g as Graphics2D) }
  }
}
