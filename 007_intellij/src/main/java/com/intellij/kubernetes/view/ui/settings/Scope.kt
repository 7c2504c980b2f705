package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.ui.ComboBox
import com.intellij.util.ui.ColumnInfo
import javax.swing.DefaultCellEditor
import javax.swing.JTable
import javax.swing.table.DefaultTableCellRenderer
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer

/**
 * Where a setting is kept: for all projects or for this project only.
 */
enum class Scope(private val messageKey: String) {
  GLOBAL("Scope.global"),
  PROJECT("Scope.project");

  /**
   * Both the combo box and the default renderer show a Scope through toString, so the user sees
   * the localized label, not the constant name.
   */
  override fun toString(): String = KubernetesBundle.message(messageKey)

  /** The column of a table of settings that tells where each is kept; it is edited with a combo box. */
  abstract class ColumnInfoBase<T> : ColumnInfo<T, Scope>(KubernetesBundle.message("Scope.column.name")) {
    override fun isCellEditable(item: T): Boolean = true

    override fun getEditor(item: T): TableCellEditor = DefaultCellEditor(ComboBox(entries.toTypedArray()))

    override fun getRenderer(item: T): TableCellRenderer = DefaultTableCellRenderer()

    override fun getColumnClass(): Class<*> = Scope::class.java

    // The width is twice the rendered width of the PROJECT label in the table's current font, so
    // it follows the font and the locale's wording.
    override fun getWidth(table: JTable): Int = table.getFontMetrics(table.font).stringWidth(PROJECT.toString()) * 2
  }
}
