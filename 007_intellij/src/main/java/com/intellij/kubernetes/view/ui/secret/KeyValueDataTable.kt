/*
 * Keeps an editable two-column Swing table of secret entries, backed by a private mutable list
 * that the inner table model reads directly. Column 0 shows each key. Column 1 hands the whole
 * entry to a custom renderer, which shows its presentation value and adds a file icon for
 * file-based entries. Subclasses supply the toolbar panel and the create/edit dialog. Add, edit
 * and remove go through that dialog, change the list, then fire a model change so the view
 * repaints. Bulk helpers add or drop placeholder entries by key, and validation reports the first
 * entry with an empty value.
 */
package com.intellij.kubernetes.view.ui.secret

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.AnActionButton
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI

import java.awt.Component
import java.awt.event.MouseEvent

import javax.swing.DefaultListSelectionModel
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.table.AbstractTableModel
import javax.swing.table.DefaultTableCellRenderer

/**
 * A special table with some decoration (add, remove etc.) capabilities, to manage secret entries. Also displays an icon when the entry originates from a file.
 */
sealed class KeyValueDataTable(private val valuesPropertyKey: String = "KubernetesCreateNewSecretDialog.secret.entry.value",
                               private val keysPropertyKey: String = "KubernetesCreateNewSecretDialog.secret.entry.key",
                               private val initialEntries: List<SecretEntry> = emptyList()) : JBTable() {

  /**
   * The model reads this list directly, so every change to it must be followed by fireModelChanged
   * or the table shows stale rows.
   */
  private val _data = mutableListOf<SecretEntry>()

  /**
   * Uses selectedRow directly as the index into the backing list.
   */
  private val selectedEntry: SecretEntry?
    get() = if (isEntrySelected) _data[selectedRow] else null

  private val isEntrySelected: Boolean
    get() = selectedRow >= 0

  /**
   * Returns a copy, so callers cannot change the rows behind the model's back.
   */
  val data: List<SecretEntry>
    get() = _data.toList()

  val dataKeys: Set<String>
    get() = _data.map { it.key }.toSet()

  init {
    initTable()
  }

  private fun initTable() {
    model = TableModel()
    selectionModel = DefaultListSelectionModel()
    selectionMode = ListSelectionModel.SINGLE_SELECTION
    // Column 1 reports SecretEntry as its class, so only value cells use this renderer, while key
    // cells keep the default one.
    setDefaultRenderer(SecretEntry::class.java, CellRenderer())
    intercellSpacing = JBUI.emptySize()
    // Opens the editor only when a row is selected and reports the click as handled only in that
    // case.
    object : DoubleClickListener() {
      override fun onDoubleClick(e: MouseEvent): Boolean {
        if (isEntrySelected) {
          editEntry()
          return true
        }
        return false
      }
    }.installOn(this)
    // Initial entries are copied into the backing list after the model is installed.
    initialEntries.forEach { _data.add(it) }
  }

  abstract fun createDecoratorPanel(): JPanel

  abstract fun showCreateEditDialog(initialKey: String = "", initialValue: String = "", isFileEntry: Boolean = false): DefineKeyValueDialog

  fun createDecoratorPanel(addActionIcon: Icon, addAction: (AnActionButton) -> Unit): JPanel {
    val panel = ToolbarDecorator.createDecorator(this)
      .setAddAction(addAction)
      .setAddIcon(addActionIcon)
      .setRemoveAction { removeEntry() }
      .setEditAction { editEntry() }
      .setEditActionUpdater { isEntrySelected }
      .setRemoveActionUpdater { isEntrySelected }
      .disableUpDownActions()
      .createPanel()
    return panel
  }

  protected fun addEntry(initialValue: String = "", isFileEntry: Boolean = false) {
    val dialog = showCreateEditDialog(initialValue = initialValue, isFileEntry = isFileEntry)
    if (dialog.showAndGet()) {
      _data.add(dialog.keyValueEntry)
      fireModelChanged()
    }
  }

  private fun removeEntry() {
    // Skips removal when nothing is selected, yet still fires the change event.
    if (selectedRow >= 0) {
      _data.removeAt(selectedRow)
    }
    fireModelChanged()
  }

  private fun fireModelChanged() {
    (model as TableModel).fireTableDataChanged()
  }

  private fun editEntry() {
    // The !! relies on callers checking for a selection, as the double-click listener and the edit
    // action updater do.
    val entryNode = selectedEntry!!
    val dialog = showCreateEditDialog(entryNode.key, entryNode.presentationValue, entryNode is FileSecretEntry)
    if (dialog.showAndGet()) {
      // Replaces the entry at its own row, so row order is kept.
      _data[selectedRow] = dialog.keyValueEntry
      fireModelChanged()
    }
  }

  /**
   * Drops only listed keys whose value is still empty, so filled-in entries survive; with keys {a,
   * b}, a="" and b="x", only a is removed.
   */
  fun removeKeysWithEmptyValues(keys: List<SecretEntry>) {
    val keysToRemove = keys.map { it.key }.toSet()
    val originalSize = _data.size
    val iterator = _data.iterator()
    while (iterator.hasNext()) {
      val entry = iterator.next()
      if (entry.presentationValue.isEmpty() && keysToRemove.contains(entry.key)) {
        iterator.remove()
      }
    }
    if (originalSize != _data.size) {
      fireModelChanged()
    }
  }

  fun addKeysWithEmptyValues(keys: List<SecretEntry>) {
    // associateBy keeps the last entry for a duplicate key, and keys already present are
    // discarded, so existing rows are never overwritten: with a present and input [a, b1, b2],
    // only b2 is appended.
    val keysToAdd = keys.associateBy { it.key }.toMutableMap()
    keysToAdd.keys.removeAll(dataKeys)
    if (keysToAdd.isNotEmpty()) {
      _data.addAll(keysToAdd.values)
      fireModelChanged()
    }
  }

  /**
   * Returns null when every entry has a non-empty value.
   */
  fun validateOnApply(): ValidationInfo? {
    return _data.firstOrNull { it.presentationValue.isEmpty() }?.let {
      ValidationInfo(KubernetesBundle.message("KubernetesCreateNewSecretDialog.secret.entry.validation", it.key))
    }
  }


  private class CellRenderer : DefaultTableCellRenderer() {

    override fun getTableCellRendererComponent(table: JTable, value: Any, isSelected: Boolean, hasFocus: Boolean, row: Int, column: Int): Component {
      val entry = value as SecretEntry
      // Passes the presentation value instead of the entry, so the label shows text.
      val tableCellRendererComponent = super.getTableCellRendererComponent(table, entry.presentationValue, isSelected, hasFocus, row, column)
      return (tableCellRendererComponent as JLabel).apply {
        icon = if (entry is FileSecretEntry) AllIcons.Ide.ConfigFile else null
      }
    }

  }

  private inner class TableModel : AbstractTableModel() {

    override fun getRowCount(): Int =
      _data.size

    override fun getColumnCount(): Int =
      2

    override fun getColumnName(column: Int): String {
      val propertyKey = if (column == 0) keysPropertyKey else valuesPropertyKey
      return KubernetesBundle.message(propertyKey)
    }

    /**
     * Column 1 returns the whole entry so the renderer can check its type for the icon.
     */
    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any =
      _data[rowIndex].let { if (columnIndex == 0) it.key else it }

    override fun getColumnClass(columnIndex: Int): Class<*> {
      if (columnIndex == 1) {
        return SecretEntry::class.java
      }
      // Column 0 falls back to AbstractTableModel's Object class, so the key string is drawn by
      // the default renderer.
      return super.getColumnClass(columnIndex)
    }
  }

}
