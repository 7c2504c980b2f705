/*
 * Presents a mutable list of log highlighting patterns as a five-column Swing table: enabled,
 * regex pattern, bold, italic and color. Cell edits write straight into the list's items, and the
 * add and remove helpers change the list, each firing the matching table event so views refresh.
 * The list is held by reference, so whoever passed it in sees every change.
 */
package com.intellij.kubernetes.view.ui.settings

import com.intellij.ide.IdeBundle
import com.intellij.kubernetes.api.settings.LogHighlightingPattern
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.ApplicationBundle
import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.table.AbstractTableModel

class KubernetesLogFormatTableModel(
  var logsHighlighters : MutableList<LogHighlightingPattern>
) : AbstractTableModel() {

  override fun getRowCount() = logsHighlighters.size
  /**
   * Every cell in every row accepts edits.
   */
  override fun isCellEditable(rowIndex: Int, columnIndex: Int) = true
  override fun getColumnCount() = 5

  override fun getColumnName(column: Int) = when (column) {
    0 -> IdeBundle.message("plugins.configurable.enabled")
    1 -> KubernetesBundle.message("k8s.logs.regex.pattern")
    2 -> ApplicationBundle.message("checkbox.font.bold")
    3 -> ApplicationBundle.message("checkbox.font.italic")
    4 -> IdeBundle.message("settings.file.color.column.color")
    else -> String()
  }

  /**
   * The boxed Boolean class is used so that JTable picks its checkbox renderer and editor for
   * these columns.
   */
  override fun getColumnClass(columnIndex: Int) = when (columnIndex) {
    2, 3, 0 -> Boolean::class.javaObjectType
    1 -> String::class.java
    4 -> Color::class.java
    else -> LogHighlightingPattern::class.java
  }

    /**
     * A value of the wrong type for its column fails the cast.
     */
    override fun setValueAt(aValue: Any?, rowIndex: Int, columnIndex: Int) {
      val item = logsHighlighters[rowIndex]
        when (columnIndex) {
          0 -> item.enabled = aValue as Boolean
          1 -> item.pattern = aValue as String
          2 -> item.bold = aValue as Boolean
          3 -> item.italic = aValue as Boolean
          // The color is stored as a packed ARGB int.
          4 -> item.fgRgb = (aValue as Color).rgb
        }

      fireTableCellUpdated(rowIndex, columnIndex)
    }

    override fun getValueAt(rowIndex: Int, columnIndex: Int): Any? {
      val value = logsHighlighters[rowIndex]
        return when (columnIndex) {
          0 -> value.enabled
          1 -> value.pattern
          2 -> value.bold
          3 -> value.italic
          // the color column gets the whole pattern, not just its color
          4 -> value
          else -> null
        }
    }

    /**
     * New rows start enabled, black, neither bold nor italic, and go at the end, so with three
     * items the inserted row is 3.
     */
    fun addItem(item: String) {
      logsHighlighters.add(LogHighlightingPattern(true,item,JBColor.BLACK.rgb,false, false))
      val stateSize = logsHighlighters.size - 1
      fireTableRowsInserted(stateSize, stateSize)
    }

    fun removeItem(index: Int) {
      // An out-of-range index is ignored and no event is fired.
      if (index in logsHighlighters.indices) {
        logsHighlighters.removeAt(index)
        fireTableRowsDeleted(index, index)
      }
    }
}
