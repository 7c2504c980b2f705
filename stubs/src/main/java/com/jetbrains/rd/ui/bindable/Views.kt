// Stand-in for the rd UI's Swing views of backend controls: a control as a plain Swing component tree (its caption,
// then its children), shown while the lifetime lives.
@file:JvmName("BindableViewsKt")

package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent {
  val panel = JPanel()
  panel.layout = BoxLayout(panel, BoxLayout.Y_AXIS)
  caption?.let { panel.add(JLabel(it)) }
  children.forEach { panel.add(it.getView(lifetime)) }
  enabled.advise(lifetime) { panel.isEnabled = it }
  visible.advise(lifetime) { panel.isVisible = it == ControlVisibility.Visible }
  tooltip.advise(lifetime) { panel.toolTipText = it }
  return panel
}
