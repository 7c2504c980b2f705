package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginAware
import com.intellij.openapi.extensions.PluginDescriptor
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/** Where a component is converted: the converters adapt borders and sizes to it. */
enum class BeConversionContext { DEFAULT, SCROLL_PANE, TREE_GRID, POPUP }

/**
 * How a converted control follows its component: with [modelChangeTrack], changes the client makes reach the component
 * (with the hooks around them); with [componentChangeTrack], changes of the component reach the client.
 */
class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = modelChangeTrack,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
)

/** Converts one kind of Swing component to the control that a client shows. */
interface RdConverter<T : Component> {
  /**
   * The lifetime bounds any tracking the converter sets up for the control.
   */
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** A converter of one kind of component, as a plugin.xml registers it (componentClass, implementationClass). */
class RdConverterEP : PluginAware {
  private var descriptor: PluginDescriptor? = null

  override fun setPluginDescriptor(pluginDescriptor: PluginDescriptor) {
    descriptor = pluginDescriptor
  }

  /**
   * Without a plugin descriptor, classes are loaded through this class's own loader.
   */
  private fun loader(): ClassLoader = descriptor?.pluginClassLoader ?: RdConverterEP::class.java.classLoader

  @JvmField
  var componentClass: String = ""

  @JvmField
  var implementationClass: String = ""

  @Suppress("UNCHECKED_CAST")
  val converter: RdConverter<Component> by lazy {
    // The class is loaded and instantiated on first use. It needs a no-argument constructor. A
    // class that is not an RdConverter fails here with ClassCastException.
    Class.forName(implementationClass, true, loader()).getDeclaredConstructor().newInstance() as RdConverter<Component>
  }

  /**
   * The class is resolved on every call but not initialized. A name that cannot be resolved throws
   * ClassNotFoundException.
   */
  fun accepts(component: Component): Boolean = Class.forName(componentClass, false, loader()).isInstance(component)

  companion object {
    val EP_NAME: ExtensionPointName<RdConverterEP> = ExtensionPointName("com.jetbrains.rdserver.rdConverter")
  }
}

/**
 * The control that a client shows for this component: by the registered converter of its kind, else labels and texts
 * as labels, containers as grids of their children's controls, anything else as an empty control of its kind.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // The first extension in list order that accepts the component wins over all built-in cases.
  val registered = RdConverterEP.EP_NAME.extensionList.firstOrNull { it.accepts(this) }
  val control = when {
    registered != null -> registered.converter.convert(this, trackOptions, lifetime)
    // JLabel and JTextComponent are Containers too, so these cases must stay above the Container
    // case.
    this is JLabel -> BeLabel(false).apply { text.set(this@toBeModel.text) }
    this is JTextComponent -> BeLabel(false).apply { text.set(this@toBeModel.text) }
    // Hidden children are left out of the grid.
    this is Container -> if (componentCount == 0) BeControl(javaClass.simpleName)
                    else BeControl("grid", null, components.filter { it.isVisible }.map { it.toBeModel(trackOptions, lifetime) })
    else -> label(javaClass.simpleName)
  }
  // Set after the conversion, so these values replace whatever the converter put in the control.
  control.visible.set(if (isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
  control.enabled.set(isEnabled)
  // Only JComponent has a tooltip; other components leave the control's tooltip as it is.
  if (this is JComponent) control.tooltip.set(toolTipText)
  return control
}
