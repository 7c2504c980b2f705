/*
 * Builds a settings panel for two settings: a checkbox bound to the project-level
 * autoDetectServerPath flag, and an editable two-column table of context and parameter pairs
 * stored in the global settings. While the user edits, the column infos change the
 * ContextCustomProxyParameter row objects in place and clean nothing. Cleaning happens only in
 * getParametersSet, which both isModified and apply call, so the modified check and the saved
 * value always agree. reset copies both stored settings back into the widgets.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.KubernetesApiProjectSettings
import com.intellij.kubernetes.api.settings.KubernetesApiSettings.ContextCustomProxyParameter
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.project.Project
import com.intellij.ui.TableUtil
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import java.awt.BorderLayout
import java.util.SortedSet
import javax.swing.BoxLayout
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.text.JTextComponent

internal class KubernetesProxySettingsTable(private val project: Project) : KubernetesSettingsPanel(BorderLayout()) {

  private val customContextParametersTableView = TableView<ContextCustomProxyParameter>()
  private val autoDetectAppendServerPathJBCheckBox = JBCheckBox(KubernetesBundle.message("checkbox.auto.detect.insert.flag.append.server.path.parameter.for.kubectl.in.this.project"))

  init {
    val checkboxPanel = JPanel()
    checkboxPanel.layout = BoxLayout(checkboxPanel, BoxLayout.Y_AXIS)
    checkboxPanel.add(autoDetectAppendServerPathJBCheckBox)
    add(checkboxPanel, BorderLayout.NORTH)

    customContextParametersTableView.setShowGrid(false)

    val infos = arrayOf(ContextColumnInfo(), ParametersColumnInfo())

    // The column order fixes the indexes: context is column 0, which is the column the add action
    // opens for editing.
    customContextParametersTableView.setModelAndUpdateColumns(ListTableModel(*infos))

    with(customContextParametersTableView.emptyText) {
      clear()
      appendLine(KubernetesBundle.message("KubernetesProxySettingsTable.CustomContextConfigurations.emptyText.line1"))
      appendLine(KubernetesBundle.message("KubernetesProxySettingsTable.CustomContextConfigurations.emptyText.line2"))
    }

    val panel = ToolbarDecorator.createDecorator(customContextParametersTableView)
      .disableUpDownActions()
      .setAddAction {
        // Commits any open cell edit first, so the value being typed lands in its own row before
        // the model grows.
        customContextParametersTableView.stopEditing()
        val model = customContextParametersTableView.listTableModel
        // Read before addRow, so the count equals the new row's index: with 3 rows present, the
        // new row sits at index 3.
        val index = model.rowCount
        val newRow = ContextCustomProxyParameter()
        model.addRow(newRow)
        customContextParametersTableView.setRowSelectionInterval(index, index)
        // Deferred to a later event so that scrolling and starting the editor run after the table
        // has processed the inserted row; the editor's text is then fully selected so typing
        // replaces it.
        invokeLater {
          TableUtil.scrollSelectionToVisible(customContextParametersTableView)
          TableUtil.editCellAt(customContextParametersTableView, index, 0)
          (customContextParametersTableView.editorComponent as? JTextComponent)?.selectAll()
        }
      }
      .setRemoveAction {
        // Ends editing before removal so no open editor is left on a deleted row.
        customContextParametersTableView.stopEditing()
        TableUtil.removeSelectedItems(customContextParametersTableView)
      }
      .createPanel()
    add(panel, BorderLayout.CENTER)
  }

  /**
   * Compares against the cleaned set, so rows that are blank or contain only quotes do not count
   * as a change.
   */
  override fun isModified(): Boolean {
    return KubernetesApiGlobalSettings.getInstance().contextProxyCustomParameters != getParametersSet() ||
           autoDetectServerPath != KubernetesApiProjectSettings.getInstance(project).autoDetectServerPath
  }

  /**
   * Holds no state of its own; it reads and writes the checkbox directly.
   */
  private var autoDetectServerPath: Boolean
    get() {
      return autoDetectAppendServerPathJBCheckBox.isSelected
    }
    set(value) {
      autoDetectAppendServerPathJBCheckBox.isSelected = value
    }

  /**
   * Removes every double and single quote, drops rows whose context or parameter is then blank,
   * and sorts the rest into a set by the element type's natural order, so rows that compare equal
   * collapse into one. Example: context "dev" with parameter ' ' becomes dev and an empty
   * parameter, so it is dropped; 'dev' with --x becomes dev and --x, so it is kept.
   */
  private fun getParametersSet(): SortedSet<ContextCustomProxyParameter> {
    return customContextParametersTableView.listTableModel.items
      .asSequence()
      .map { ContextCustomProxyParameter(it.context.filter { char -> char !in "\"'" }, it.parameter.filter { char -> char !in "\"'" }) }
      .filter { it.context.isNotBlank() && it.parameter.isNotBlank() }
      .toSortedSet()
  }

  override fun apply() {
    KubernetesApiGlobalSettings.getInstance().contextProxyCustomParameters = getParametersSet()
    KubernetesApiProjectSettings.getInstance(project).autoDetectServerPath = autoDetectServerPath
  }

  override fun reset() {
    // Gives the table a new mutable list built from the stored set in its iteration order, so that
    // add and remove act on that list.
    customContextParametersTableView.listTableModel.items = KubernetesApiGlobalSettings.getInstance().contextProxyCustomParameters.toMutableList()
    autoDetectServerPath = KubernetesApiProjectSettings.getInstance(project).autoDetectServerPath
  }

  /**
   * Edits are written straight into the row object; quotes and blanks are handled later by
   * getParametersSet.
   */
  private class ContextColumnInfo : ColumnInfo<ContextCustomProxyParameter, String>(KubernetesBundle.message("KubernetesProxySettingsTable.ContextName.name")) {
    override fun valueOf(item: ContextCustomProxyParameter) = item.context

    override fun isCellEditable(item: ContextCustomProxyParameter) = true

    override fun setValue(item: ContextCustomProxyParameter, value: String) {
      item.context = value
    }
  }

  private class ParametersColumnInfo : ColumnInfo<ContextCustomProxyParameter, String>(KubernetesBundle.message("KubernetesProxySettingsTable.ParameterValue.name")) {
    override fun valueOf(item: ContextCustomProxyParameter) = item.parameter

    override fun isCellEditable(item: ContextCustomProxyParameter) = true

    override fun setValue(item: ContextCustomProxyParameter, value: String) {
      item.parameter = value
    }
  }
}
