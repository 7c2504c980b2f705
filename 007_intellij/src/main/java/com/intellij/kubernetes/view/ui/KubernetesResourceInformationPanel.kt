package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper.ColumnDescriptor
import com.intellij.openapi.Disposable
import com.intellij.ui.components.JBScrollPane
import java.awt.BorderLayout

/**
 * The information tab of a resource: the resource as one row of the table of its kind.
 */
class KubernetesResourceInformationPanel<T>(
  resource: T,
  parentDisposable: Disposable,
  columnDescriptors: List<ColumnDescriptor<T, *>>,
) : KubernetesTableBasedPanel(parentDisposable) {

  override val placeName: String = "KubernetesResourceInformationPanel"

  private val table = KubernetesTable(columnDescriptors)

  init {
    // Fills the single row before the table is shown.
    refresh(resource)
    add(JBScrollPane(table), BorderLayout.CENTER)
  }

  fun refresh(resource: T) {
    // Replaces the row, so the table always holds exactly this one resource.
    table.tableModel.items = listOf(resource)
  }
}
