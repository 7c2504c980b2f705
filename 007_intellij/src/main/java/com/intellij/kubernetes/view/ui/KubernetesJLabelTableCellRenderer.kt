/*
 * Table cell renderer that reuses one label for every cell. It restyles the label for the table
 * and the selection state, then lets subclasses fill it in for each cell.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.ui.components.JBLabel
import java.awt.Component
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.table.TableCellRenderer

/**
 * Manages a single [JBLabel]-based renderer component,
 * initialized with [initializeTableCellRenderer] and set up with [setupTableCellRenderer] for each cell
 */
internal abstract class KubernetesJLabelTableCellRenderer : TableCellRenderer {

  /**
   * The label is opaque so it paints its own background over the cell, and it is centered in both
   * directions.
   */
  private val component: JBLabel = JBLabel().apply {
    initializeTableCellRenderer(this)
    isOpaque = true
    horizontalAlignment = SwingConstants.CENTER
    verticalAlignment = SwingConstants.CENTER
  }

  abstract fun customize(label: JBLabel, table: JTable, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int)

  override fun getTableCellRendererComponent(
    table: JTable,
    value: Any?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int
  ): Component {
    // Setup runs on every call before customize, because the shared label still carries the
    // previous cell's state.
    val component: JBLabel = this.component
      .also {
        it.setupTableCellRenderer(table, isSelected)
      }
    customize(component, table, value, isSelected, hasFocus, row, column)
    return component
  }
}
