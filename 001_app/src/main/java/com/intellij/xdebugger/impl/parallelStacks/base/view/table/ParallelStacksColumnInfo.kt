package com.intellij.xdebugger.impl.parallelStacks.base.view.table

import com.intellij.util.ui.ColumnInfo
import javax.swing.table.TableCellRenderer

/**
 * A column of a node's frames table: the value it shows for a row's item, its renderer and the widest it may get
 * (0 for no limit).
 */
abstract class ParallelStacksColumnInfo(name: String, val maxWidth: Int = 0) : ColumnInfo<Any, Any>(name) {
  abstract val renderer: TableCellRenderer

  /**
   * Every row of the column gets the same renderer; the item is never looked at.
   */
  override fun getRenderer(item: Any?): TableCellRenderer = renderer
}
