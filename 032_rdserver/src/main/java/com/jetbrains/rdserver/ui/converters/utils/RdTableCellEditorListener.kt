/*
 * Writes a finished edit back into one fixed cell of a JTable, or passes a cancel on to the table;
 * either way the listener then removes itself, so it serves a single edit.
 */
package com.jetbrains.rdserver.ui.converters.utils

import javax.swing.JTable
import javax.swing.event.CellEditorListener
import javax.swing.event.ChangeEvent

class RdTableCellEditorListener(
  private val row: Int,
  private val column: Int,
  private val component: JTable
) : CellEditorListener {

  override fun editingStopped(e: ChangeEvent?) {
    val editor = component.getCellEditor(row, column)
    val newValue = editor.cellEditorValue
    // Row and column are view indices, which JTable converts to model indices before storing the
    // value.
    component.setValueAt(newValue, row, column)
    editor.removeCellEditorListener(this)
  }

  override fun editingCanceled(e: ChangeEvent?) {
    component.editingCanceled(e)
    component.getCellEditor(row, column).removeCellEditorListener(this)
  }
}
