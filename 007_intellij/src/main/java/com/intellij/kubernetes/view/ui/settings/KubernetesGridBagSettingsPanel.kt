package com.intellij.kubernetes.view.ui.settings

import com.intellij.ui.components.JBLabel
import com.intellij.util.ui.GridBag
import java.awt.Component
import java.awt.FlowLayout
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** The gap above a line that follows the one it belongs to. */
private const val DEFAULT_VGAP = 4

/** The gap above a line that starts a new group. */
private const val LARGE_VGAP = 12

/**
 * A settings panel laid out in lines of a label and its field, see [createGridBag] and [add].
 */
abstract class KubernetesGridBagSettingsPanel : KubernetesSettingsPanel(GridBagLayout())

/** The grid of a settings panel: cells anchored at the left. */
fun createGridBag(): GridBag = GridBag().setDefaultAnchor(GridBagConstraints.WEST)

/** Adds a line to [panel]: [label] in the first cell, [component] filling the rest of the line. */
fun add(panel: JPanel, label: String, component: Component, gridBag: GridBag) = add(panel, JBLabel(label), component, gridBag)

/** Adds a line to [panel]: [label] in the first cell, [component] filling the rest of the line. */
fun add(panel: JPanel, label: JComponent, component: Component, gridBag: GridBag) {
  /**
   * nextLine().next() starts a new row at its first cell. The field also gets a left gap, to keep
   * it apart from the label.
   */
  panel.add(label, gridBag.nextLine().next().insetTop(DEFAULT_VGAP))
  /**
   * coverLine spans the rest of the row, and weightx 1.0 gives the field all extra width.
   */
  panel.add(component, gridBag.next().coverLine().fillCellHorizontally().weightx(1.0).insetTop(DEFAULT_VGAP).insetLeft(DEFAULT_VGAP))
}

/** Adds a line to this panel: [label] in the first cell, [component] filling the rest of the line. */
fun JPanel.add(label: JComponent, component: JComponent, gridBag: GridBag) = add(this, label, component, gridBag)

/** Adds [label] and [component] side by side at the cell [constraints] give. */
fun JPanel.add(label: String, component: JComponent, constraints: GridBagConstraints) {
  // DEFAULT_VGAP serves here as the flow layout's horizontal gap, so label and field sit 4 pixels
  // apart.
  add(JPanel(FlowLayout(FlowLayout.LEFT, DEFAULT_VGAP, 0)).apply {
    add(JBLabel(label))
    add(component)
  }, constraints)
}

/** Adds [component] as a line of its own, close to the line above. */
fun coverLineDefaultVGap(panel: JPanel, component: JComponent, gridBag: GridBag) {
  // Without fill, the component keeps its preferred width.
  panel.add(component, gridBag.nextLine().next().coverLine().insetTop(DEFAULT_VGAP))
}

/** Adds [component] to this panel as a line of its own, apart from the line above. */
fun JPanel.coverLineLargeVGap(component: JComponent, gridBag: GridBag) {
  add(component, gridBag.nextLine().next().coverLine().insetTop(LARGE_VGAP))
}
