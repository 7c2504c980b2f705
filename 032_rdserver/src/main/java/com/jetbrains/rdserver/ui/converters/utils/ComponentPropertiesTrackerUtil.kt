package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with its component's properties while a lifetime lives. */
object ComponentPropertiesTrackerUtil {
  /** Visibility, enabled state and tooltip, now and (when the component is tracked) at each change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    // The current values are always sent, whether or not the component is tracked.
    control.visible.set(visibility(component))
    control.enabled.set(component.isEnabled)
    control.tooltip.set(component.toolTipText)
    if (!trackOptions.componentChangeTrack) return
    // Any property change resends all three values, even if none of them changed.
    val listener = PropertyChangeListener {
      control.visible.set(visibility(component))
      control.enabled.set(component.isEnabled)
      control.tooltip.set(component.toolTipText)
    }
    // The listener is removed when the lifetime ends, so the component stops holding on to the
    // control.
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(listener) }, { component.removePropertyChangeListener(listener) })
  }

  /** Calls [handler] with the client property [name] of the component now and (when tracked) at each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    // Called at once with the current value, which may be null.
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    // putClientProperty fires a change under the property's name, so client property updates
    // arrive here. newValue is null when the property is removed.
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) }, { component.removePropertyChangeListener(name, listener) })
  }

  private fun visibility(component: JComponent) = if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden
}
