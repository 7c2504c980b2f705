// Stand-in for the host platform's toolkit of remote windows: graphics configurations by screen area, focus delivery
// and the component under the mouse, done with plain AWT.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import javax.swing.SwingUtilities

class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds most of [bounds]; null when headless. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
      .maxByOrNull { it.bounds.intersection(bounds).let { i -> if (i.isEmpty) 0 else i.width * i.height } }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic
    fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

object IdeKeyboardFocusManagerPeer {
  /** Moves the focus to [lightweightChild]; returns whether it was asked for. */
  @JvmStatic
  fun deliverFocus(opposite: Component?, lightweightChild: Component, window: Window, temporary: Boolean, focusedWindowChangeAllowed: Boolean,
                   time: Long, cause: FocusEvent.Cause): Boolean = lightweightChild.requestFocusInWindow(cause)
}

object IdeMouseInfoPeer {
  /** The deepest component under the mouse pointer, if any. */
  @JvmStatic
  fun getComponentUnderCursor(): Component? {
    if (GraphicsEnvironment.isHeadless()) return null
    val location = MouseInfo.getPointerInfo()?.location ?: return null
    for (window in Window.getWindows().filter { it.isShowing }) {
      val point = location.also { }.let { java.awt.Point(it) }
      SwingUtilities.convertPointFromScreen(point, window)
      if (window.contains(point)) return SwingUtilities.getDeepestComponentAt(window, point.x, point.y)
    }
    return null
  }
}
