package com.intellij.xdebugger.impl.parallelStacks.base.view.table

import com.intellij.util.ui.ListTableModel

/** The rows of a node's frames table: one item a row, its cells from the columns. */
class ParallelStacksTableModel<T>(columns: Array<ParallelStacksColumnInfo>, items: List<T>, sortColumn: Int) :
  ListTableModel<T>(columns, items, sortColumn)
