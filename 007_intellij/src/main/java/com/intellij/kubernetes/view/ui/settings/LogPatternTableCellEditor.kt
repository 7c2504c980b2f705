/*
 * Edits a pattern cell through a colour chooser popup instead of an inline editor, so the returned
 * component is an empty, hidden label. Choosing a colour writes it into the pattern and sends the
 * new colour back to the table with setValueAt. The editor value follows the last choice.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.LogHighlightingPattern
import com.intellij.ui.ColorChooserService
import com.intellij.ui.JBColor
import com.intellij.ui.table.JBTable
import java.awt.Component
import javax.swing.AbstractCellEditor
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.table.TableCellEditor

class LogPatternTableCellEditor(
  private val parentComponent: Component,
  private val parentTable: JBTable
) : AbstractCellEditor(),
    TableCellEditor {

  private var editorValue: Any = JBColor.BLACK

  override fun getTableCellEditorComponent(
    table: JTable,
    value: Any?,
    isSelected: Boolean,
    row: Int,
    column: Int
  ): Component {
    // Any value that is not a pattern falls back to black, so editorValue always holds a colour.
    editorValue = if (value is LogHighlightingPattern) JBColor(value.fgRgb, value.fgRgb) else JBColor.BLACK
    if (value is LogHighlightingPattern) {
      ColorChooserService.instance.showPopup(
        null,
        JBColor(value.fgRgb, value.fgRgb),
        { color, o ->
          value.fgRgb = color.rgb
          // The chosen colour is used for both the light and the dark theme.
          editorValue = JBColor(color, color)
          // The pattern has already been changed in place, so the table model gets the changed
          // pattern object as well as this colour.
          table.setValueAt(editorValue, row, column)
        },
        null,
      )
    }
    return JLabel("")
      .also { it.isVisible = false }
  }

  /**
   * This value is the pattern's colour, or the colour last chosen in the popup.
   */
  override fun getCellEditorValue(): Any = editorValue

}
