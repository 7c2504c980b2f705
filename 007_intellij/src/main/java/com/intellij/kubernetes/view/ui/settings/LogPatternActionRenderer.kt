/*
 * Draws a table cell that holds a log highlighting pattern as the pattern text, in the pattern's
 * foreground colour and with its bold and italic flags. Cells of any other type stay empty. The
 * cell is not opaque and always takes its unselected, unfocused look.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.kubernetes.api.settings.LogHighlightingPattern
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTable

class LogPatternActionRenderer : ColoredTableCellRenderer() {

  override fun isOpaque() = false

  override fun customizeCellRenderer(
    table: JTable,
    value: Any?,
    selected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int
  ) {
    if (value is LogHighlightingPattern) {
      val defaultStyle = SimpleTextAttributes.SIMPLE_CELL_ATTRIBUTES
      var style = SimpleTextAttributes.STYLE_PLAIN
      // The style flags are bit masks joined with or, so a pattern marked both bold and italic
      // gets both styles.
      if (value.bold) style = style or SimpleTextAttributes.STYLE_BOLD
      if (value.italic) style = style or SimpleTextAttributes.STYLE_ITALIC
      append(value.pattern,
             SimpleTextAttributes(
               null,
               JBColor(value.fgRgb, value.fgRgb),
               null,
               style))
    }
  }

  override fun acquireState(
    table: JTable?,
    isSelected: Boolean,
    hasFocus: Boolean,
    row: Int,
    column: Int
  ) {
    // Passing false for selection and focus, whatever the table's state, keeps the table from
    // painting selection colours over the pattern colour.
    super.acquireState(table, false, false, row, column)
  }

}
