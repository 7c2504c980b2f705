package com.intellij.kubernetes.view.ui

import com.intellij.util.ui.JBUI
import javax.swing.JComponent
import javax.swing.JTable

/** Prepares a component that renders table cells once: opaque, with the table's cell insets. */
internal fun initializeTableCellRenderer(component: JComponent) {
  component.isOpaque = true
  // The empty border is two pixels top and bottom and four at the sides, the same for every cell.
  component.border = JBUI.Borders.empty(2, 4)
}

/** Gives the renderer the colours and font of the table for a selected or unselected cell. */
internal fun JComponent.setupTableCellRenderer(table: JTable, isSelected: Boolean) {
  font = table.font
  // Both colours are set on every call, so a reused renderer never keeps the selection colours of
  // the cell before.
  background = if (isSelected) table.selectionBackground else table.background
  foreground = if (isSelected) table.selectionForeground else table.foreground
}
