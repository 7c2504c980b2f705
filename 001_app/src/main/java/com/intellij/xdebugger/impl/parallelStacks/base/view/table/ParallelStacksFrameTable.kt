package com.intellij.xdebugger.impl.parallelStacks.base.view.table

import com.intellij.ui.table.JBTable
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeComponent
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksNodeRealizer
import com.intellij.xdebugger.impl.parallelStacks.base.view.UpdatableGraph2DView
import java.awt.Component
import java.awt.Graphics
import java.awt.Point
import javax.swing.ListSelectionModel
import javax.swing.table.TableCellRenderer

/**
 * The frames of a node of the parallel stacks view as a table without header or grid, drawn inside the node. The node
 * hands it the mouse: the row under the pointer is highlighted, and a press selects its row and its item.
 */
abstract class ParallelStacksFrameTable<T>(
  private val tableModel: ParallelStacksTableModel<T>,
  protected val nodeRealizer: ParallelStacksNodeRealizer<*>,
  protected val graphView: UpdatableGraph2DView,
) : JBTable(tableModel), ParallelStacksNodeComponent {
  /** The row under the pointer; -1 for none. */
  var rowUnderMouseIndex: Int = -1
    private set

  fun initialize() {
    // Without a header the table is only its rows, drawn inside the node.
    tableHeader = null
    setShowGrid(false)
    intercellSpacing = java.awt.Dimension(0, 0)
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
    background = ParallelStacksColors.PARALLEL_STACKS_BACKGROUND_COLOR
    val columns = tableModel.columnInfos
    for (i in columns.indices) {
      // Every column of the model must be a ParallelStacksColumnInfo, or this cast throws
      // ClassCastException.
      val column = columns[i] as ParallelStacksColumnInfo
      val tableColumn = columnModel.getColumn(i)
      tableColumn.cellRenderer = column.renderer
      // A max width of 0 or less leaves the table column's own limit in place.
      if (column.maxWidth > 0) tableColumn.maxWidth = column.maxWidth
    }
  }

  /** The user chose the item of a row. */
  abstract fun selectItem(item: T)

  override fun prepareRenderer(renderer: TableCellRenderer, row: Int, column: Int): Component {
    val component = super.prepareRenderer(renderer, row, column)
    // A selected row keeps the background the renderer gave it; other rows get the hover colour or
    // the table background.
    if (!isRowSelected(row)) {
      component.background = if (row == rowUnderMouseIndex) ParallelStacksColors.HOVERED_OVER_COLOR else background
    }
    return component
  }

  /**
   * Draws nothing extra on the graph.
   */
  override fun paintOnGraph(graphics: Graphics) {
  }

  override fun mouseMoved(point: Point) {
    // rowAtPoint gives -1 off the rows, which clears the hover.
    rowUnderMouseIndex = rowAtPoint(point)
  }

  override fun mousePressed(point: Point) {
    val row = rowAtPoint(point)
    // A press off the rows, such as below the last one, selects nothing.
    if (row < 0) return
    setRowSelectionInterval(row, row)
    selectItem(tableModel.getItem(row))
  }

  override fun mouseLeft() {
    rowUnderMouseIndex = -1
  }
}
