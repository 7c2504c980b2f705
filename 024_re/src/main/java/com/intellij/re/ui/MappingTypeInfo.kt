/*
 * Describes the mapping-type column of the columns table, reading and writing attrMappingType on
 * DbColumnTreeNode rows and supplying an editor and a renderer. Rows of any other node type read
 * as null and ignore writes.
 */
package com.intellij.re.ui

import com.intellij.jpa.jpb.model.ui.JpbColor
import com.intellij.re.msg.ReBundle
import com.intellij.ui.ColoredTableCellRenderer
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.ColumnInfo
import javax.swing.JTable
import javax.swing.table.TableCellEditor
import javax.swing.table.TableCellRenderer
import javax.swing.tree.DefaultMutableTreeNode

class MappingTypeInfo(
  private val entityPackageName: String,
) : ColumnInfo<DefaultMutableTreeNode, AttrMappingType?>(ReBundle.message("column.name.mapping.type")) {

  /**
   * One editor, made on first use, serves every row; getEditor points it at the row being edited
   * just before returning it.
   */
  private val cellEditor = lazy { MappingTypeTableCellEditor(entityPackageName) }

  override fun valueOf(item: DefaultMutableTreeNode?): AttrMappingType? {
    val dbColumn = item as? DbColumnTreeNode ?: return null
    return dbColumn.attrMappingType
  }

  /**
   * Only enabled column nodes are editable, and other nodes never are.
   */
  override fun isCellEditable(item: DefaultMutableTreeNode?): Boolean = (item as? DbColumnTreeNode)?.isEnabled ?: false

  override fun setValue(item: DefaultMutableTreeNode?, value: AttrMappingType?) {
    ((item as? DbColumnTreeNode) ?: return).apply {
      attrMappingType = value
    }
  }

  override fun getColumnClass() = AttrMappingType::class.java

  override fun getEditor(item: DefaultMutableTreeNode?): TableCellEditor {
    cellEditor.value.dbColumn = item as? DbColumnTreeNode
    return cellEditor.value
  }

  override fun getRenderer(item: DefaultMutableTreeNode?): TableCellRenderer {
    return object : ColoredTableCellRenderer() {
      override fun customizeCellRenderer(table: JTable, value: Any?, selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
        val selectedColumn = table.takeIf { it as? DbColumnsTable != null }
          ?.let { it as DbColumnsTable }?.getDbColumn(row) ?: return

        val attrMappingType = selectedColumn.attrMappingType
        val attributes = if (attrMappingType == AttrMappingType.Todo) {
          SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, JpbColor.YELLOW)
        } else {
          SimpleTextAttributes.REGULAR_ATTRIBUTES
        }
        append(attrMappingType.toString(), attributes)
      }
    }
  }

}
