package com.intellij.liquibase.common.gui

import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel
import javax.swing.tree.DefaultMutableTreeNode

/** A change node offered for removal, and whether the user ticked it. */
class ChangeNodeInfo(val changeNode: DefaultMutableTreeNode) {
  /**
   * Every node starts unticked.
   */
  private var selected = false

  fun isSelected(): Boolean = selected

  fun setSelected(value: Boolean) {
    selected = value
  }
}

/** A table of change nodes with a tick box each. */
class ChooseChangeNodeTable : TableView<ChangeNodeInfo>(ListTableModel<ChangeNodeInfo>(SelectedColumn(), ChangeColumn())) {
  private class SelectedColumn : ColumnInfo<ChangeNodeInfo, Boolean>("") {
    override fun valueOf(item: ChangeNodeInfo?): Boolean? = item?.isSelected()

    override fun isCellEditable(item: ChangeNodeInfo?): Boolean = true

    /**
     * A null value unticks the row.
     */
    override fun setValue(item: ChangeNodeInfo?, value: Boolean?) {
      item?.setSelected(value == true)
    }

    /**
     * A Boolean column class makes the table draw and edit the cell as a check box.
     */
    override fun getColumnClass(): Class<*> = java.lang.Boolean::class.java
  }

  private class ChangeColumn : ColumnInfo<ChangeNodeInfo, String>("") {
    /**
     * Shows the node's user object as text, such as a change's tag name.
     */
    override fun valueOf(item: ChangeNodeInfo?): String? = item?.changeNode?.userObject?.toString()
  }
}
