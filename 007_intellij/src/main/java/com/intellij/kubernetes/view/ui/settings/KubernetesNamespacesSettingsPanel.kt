/*
 * Edits the namespaces stored in the global and project Kubernetes settings as one table, where
 * each row holds a namespace and the scope it is saved in. reset loads both stored sets into rows
 * sorted by name. apply writes each scope's rows back. isModified compares the stored values with
 * what apply would write.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.ui.settings.Scope.GLOBAL
import com.intellij.kubernetes.view.ui.settings.Scope.PROJECT
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import com.intellij.ui.TableUtil
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import java.awt.BorderLayout
import java.awt.datatransfer.DataFlavor
import javax.swing.text.JTextComponent

class KubernetesNamespacesSettingsPanel(private val project: Project) : KubernetesSettingsPanel(BorderLayout()) {

  /**
   * The fields are var so the column infos can edit rows in place. A new row starts with an empty
   * name in project scope.
   */
  internal data class TableItem(var namespace: String = "", var scope: Scope = Scope.PROJECT)

  private val namespacesView = TableView<TableItem>().apply {
    setShowGrid(false)
    setModelAndUpdateColumns(ListTableModel(NamespaceColumnInfo(), ScopeColumnInfo()))
    /**
     * The default empty text is replaced by three localized lines, shown while the table has no
     * rows.
     */
    emptyText.clear()
    emptyText.appendLine(KubernetesBundle.message("KubernetesNamespacesSettingsPanel.NamespacesTable.emptyText.line1"))
    emptyText.appendLine(KubernetesBundle.message("KubernetesNamespacesSettingsPanel.NamespacesTable.emptyText.line2"))
    emptyText.appendLine(KubernetesBundle.message("KubernetesNamespacesSettingsPanel.NamespacesTable.emptyText.line3"))
  }

  init {
    val decorator = ToolbarDecorator.createDecorator(namespacesView)
      .disableUpDownActions()
      .setAddAction {
        // Finishes any edit in progress before the rows change.
        namespacesView.stopEditing()
        val model = namespacesView.listTableModel
        // The row count taken before adding is the new row's index. For example, with 3 rows the
        // new one lands at index 3.
        val index = model.getRowCount()
        // The new row is prefilled with the clipboard text, or left empty when the clipboard holds
        // no string.
        val contents = CopyPasteManager.getInstance().getContents<String>(DataFlavor.stringFlavor) ?: ""
        model.addRow(TableItem(namespace = contents))
        namespacesView.setRowSelectionInterval(index, index)
        // Scrolling and starting the edit are deferred to a later event, so they run after the
        // table has taken in the new row and its selection.
        invokeLater {
          TableUtil.scrollSelectionToVisible(namespacesView)
          TableUtil.editCellAt(namespacesView, index, 0)
          (namespacesView.editorComponent as? JTextComponent)?.selectAll()
        }
      }
      .setRemoveAction {
        namespacesView.stopEditing()
        TableUtil.removeSelectedItems(namespacesView)
      }.createPanel()
    add(decorator, BorderLayout.CENTER)
  }

  override fun isModified(): Boolean {
    // Compares each stored value with what apply would write for that scope, so the two methods
    // agree on what counts as a change.
    return KubernetesApiGlobalSettings.getInstance().namespaces != namespaces(GLOBAL)
        || KubernetesApiProjectSettings.getInstance(project).namespaces != namespaces(PROJECT)
  }

  /**
   * Blank names are dropped and the rest go into a sorted set, so duplicates within a scope
   * collapse. For example, project rows "b", " ", "a", "b" give {a, b}.
   */
  private fun namespaces(scope: Scope) =
    namespacesView.listTableModel.items.asSequence()
      .filter { it.scope == scope }
      .map { it.namespace }
      .filterNot { it.isBlank() }
      .toSortedSet()

  override fun apply() {
    KubernetesApiGlobalSettings.getInstance().namespaces = namespaces(GLOBAL)
    KubernetesApiProjectSettings.getInstance(project).namespaces = namespaces(PROJECT)
  }

  override fun reset() {
    val items = mutableListOf<TableItem>()
    KubernetesApiGlobalSettings.getInstance().namespaces.mapTo(items) { TableItem(it, GLOBAL) }
    KubernetesApiProjectSettings.getInstance(project).namespaces.mapTo(items) { TableItem(it, PROJECT) }
    // Rows from both scopes are merged and sorted by name, so a namespace stored in both scopes
    // shows as two adjacent rows.
    items.sortBy { it.namespace }
    namespacesView.listTableModel.items = items
  }

  private class NamespaceColumnInfo : ColumnInfo<TableItem, String>(KubernetesBundle.message("KubernetesNamespacesSettingsPanel.NamespaceColumn.name")) {
    override fun valueOf(item: TableItem): String {
      return item.namespace
    }

    override fun isCellEditable(item: TableItem): Boolean {
      return true
    }

    override fun setValue(item: TableItem, value: String) {
      item.namespace = value
    }
  }

  private class ScopeColumnInfo : Scope.ColumnInfoBase<TableItem>() {
    override fun valueOf(item: TableItem): Scope {
      return item.scope
    }

    override fun setValue(item: TableItem, value: Scope) {
      item.scope = value
    }
  }
}
