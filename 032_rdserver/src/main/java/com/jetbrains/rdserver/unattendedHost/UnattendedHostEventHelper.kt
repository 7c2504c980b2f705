package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import java.awt.AWTEvent
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import javax.swing.SwingUtilities

/** Turns a client's input in a remote window into the AWT event it stands for and dispatches it. */
object UnattendedHostEventHelper {
  /** Dispatches the event; returns the AWT event, or null when nothing in the window takes it. */
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, lastPressedEvent: MouseEvent?): AWTEvent? {
    val awtEvent = when (event) {
      is LxMouseEvent -> {
        // x and y are relative to the window. When no component is at that point, nothing is
        // dispatched.
        val target = SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: return null
        // a drag goes to the component the button was pressed on
        val source = if (event.type == LxMouseEventType.Dragged) lastPressedEvent?.component ?: target else target
        // AWT mouse points are relative to the event's source, so the point is converted from
        // window coordinates.
        val point = SwingUtilities.convertPoint(window, event.x, event.y, source)
        val id = when (event.type) {
          LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
          LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
          LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
          LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
          LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
          LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
          LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
          LxMouseEventType.Wheel -> MouseEvent.MOUSE_WHEEL
        }
        // The wheel rotation arrives in clickCount. The event is built with a click count of 0,
        // unit scrolling and a scroll amount of 1, so clickCount 3 scrolls 3 units.
        if (id == MouseEvent.MOUSE_WHEEL) MouseWheelEvent(source, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, 0, false,
                                                          MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, event.clickCount)
        else MouseEvent(source, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, event.clickCount, false, event.button)
      }
      is LxKeyEvent -> {
        // A focus owner in another window is ignored, and the key goes to this window instead.
        val target = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, window) }
                     ?: window
        // event.id is used as the AWT key event id as it is.
        java.awt.event.KeyEvent(target, event.id, System.currentTimeMillis(), event.modifiers, event.keyCode, event.keyChar)
      }
      else -> return null
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }
}
