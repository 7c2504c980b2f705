/*
 * Mirrors an AWT host component's geometry and showing state into an LxLocalComponent model. Move
 * and resize events for the component or any ancestor all go to the outer listener's updateBounds
 * with the fixed host/model pair, while hierarchy changes also drive visibility.
 */
package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyBoundsListener
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

class LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure internal constructor(
  private val outer: LuxBackendLocalBindingManager.LocalComponentsListener,
  private val hostComponent: Component,
  private val model: LxLocalComponent,
) : ComponentAdapter(), HierarchyBoundsListener, HierarchyListener {

  override fun componentResized(e: ComponentEvent?) {
    outer.updateBounds(hostComponent, model)
  }

  override fun componentMoved(e: ComponentEvent?) {
    outer.updateBounds(hostComponent, model)
  }

  override fun ancestorResized(e: HierarchyEvent?) {
    outer.updateBounds(hostComponent, model)
  }

  override fun ancestorMoved(e: HierarchyEvent?) {
    outer.updateBounds(hostComponent, model)
  }

  override fun hierarchyChanged(e: HierarchyEvent) {
    // Only the SHOWING_CHANGED bit is acted on; changeFlags is a Long, so the int flag is widened
    // before masking, and other hierarchy changes are ignored.
    if ((HierarchyEvent.SHOWING_CHANGED.toLong() and e.changeFlags) != 0L) {
      val currentTag = LuxBackendLocalBindingManager.currentTag()
      if (currentTag == null) {
        // Visibility follows the host component; bounds are only pushed while it is showing
        model.visible.set(hostComponent.isShowing)
        if (hostComponent.isShowing) {
          outer.updateBounds(hostComponent, model)
        }
      } else {
        // When a tag is current, visibility is left untouched and bounds are refreshed even if the
        // host is not showing.
        outer.updateBounds(hostComponent, model)
      }
    }
  }
}
