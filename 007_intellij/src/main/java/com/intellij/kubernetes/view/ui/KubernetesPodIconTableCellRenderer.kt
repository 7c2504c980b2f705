package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.mappers.getPodStatusIcon
import io.kubernetes.client.openapi.models.V1PodStatus
import java.awt.Component
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.SwingConstants
import javax.swing.table.TableCellRenderer

/**
 * Shows the phase of a pod as its status icon, with the phase as the tooltip.
 */
internal class KubernetesPodIconTableCellRenderer : TableCellRenderer {
  /**
   * One label is reused for every cell, so each call sets every property again.
   */
  private val label = JLabel().apply { horizontalAlignment = SwingConstants.CENTER }

  override fun getTableCellRendererComponent(table: JTable, value: Any?, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
    // Any value other than a pod status gives no icon and no tooltip.
    val status = value as? V1PodStatus
    label.icon = status?.getPodStatusIcon()
    label.toolTipText = status?.phase
    // Only a selected cell paints its background; otherwise the table shows through.
    label.isOpaque = isSelected
    label.background = if (isSelected) table.selectionBackground else table.background
    return label
  }
}
