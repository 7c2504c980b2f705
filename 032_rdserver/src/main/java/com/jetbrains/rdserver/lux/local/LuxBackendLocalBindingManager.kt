package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * Binds the components of a remote window that the client shows itself (marked with [LOCAL_COMPONENT_KEY]): each gets a
 * local component model that follows its bounds and visibility.
 */
object LuxBackendLocalBindingManager {
  /** The client property that marks a component the client shows itself. */
  const val LOCAL_COMPONENT_KEY: String = "LuxBackendLocalBindingManager.local"

  /**
   * Thread-local, so a binding on one thread does not tag any other thread.
   */
  private val tag = ThreadLocal<Any?>()

  /** The tag of the binding under way on this thread, if any; while it is set, visibility is left alone. */
  fun currentTag(): Any? = tag.get()

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val listener = LocalComponentsListener(adapter)
    // The tag covers the whole binding and is cleared in finally, so even a failed binding leaves
    // the thread untagged.
    tag.set(adapter)
    try {
      localComponents(adapter.window).forEach { listener.attachHostComponentToModel(lifetime, it, LxLocalComponent()) }
    }
    finally {
      tag.set(null)
    }
  }

  /**
   * Depth-first, root before children; only a client property equal to Boolean true marks a
   * component, and marked components nested in marked ones are bound too.
   */
  private fun localComponents(root: Component): List<Component> =
    (if ((root as? JComponent)?.getClientProperty(LOCAL_COMPONENT_KEY) == true) listOf(root) else emptyList()) +
    ((root as? Container)?.components.orEmpty().flatMap(::localComponents))

  /** Keeps each local component's model at the component's bounds within the window. */
  class LocalComponentsListener(private val adapter: LuxComponentAdapter) {
    fun attachHostComponentToModel(lifetime: Lifetime, hostComponent: Component, model: LxLocalComponent) {
      adapter.addLocalComponent(lifetime, model)
      val listener = LuxBackendLocalBindingManagerLocalComponentsListenerAttachHostComponentToModelComponentListenerClosure(this, hostComponent, model)
      // Listeners are added only if the lifetime is still alive, and they are removed when it
      // ends.
      lifetime.bracketIfAlive({
        hostComponent.addComponentListener(listener)
        hostComponent.addHierarchyBoundsListener(listener)
        hostComponent.addHierarchyListener(listener)
      }, {
        hostComponent.removeComponentListener(listener)
        hostComponent.removeHierarchyBoundsListener(listener)
        hostComponent.removeHierarchyListener(listener)
      })
      // Set once from the current state, since the listeners only report later changes.
      model.visible.set(hostComponent.isShowing)
      updateBounds(hostComponent, model)
    }

    fun updateBounds(hostComponent: Component, model: LxLocalComponent) {
      // Converts from the parent's coordinates to the window's: a component at (10, 5) in a panel
      // that sits at (100, 40) in the window gets (110, 45).
      val bounds = SwingUtilities.convertRectangle(hostComponent.parent, hostComponent.bounds, adapter.window)
      model.bounds.set(LxRectangle(bounds.x, bounds.y, bounds.width, bounds.height))
    }
  }
}
