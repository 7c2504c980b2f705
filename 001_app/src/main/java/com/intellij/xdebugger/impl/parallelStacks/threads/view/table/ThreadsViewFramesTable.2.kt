package com.intellij.xdebugger.impl.parallelStacks.threads.view.table

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.xdebugger.impl.parallelStacks.base.view.FullRowContentProvider
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import com.intellij.xdebugger.impl.parallelStacks.base.view.UpdatableGraph2DView
import com.intellij.xdebugger.impl.parallelStacks.base.view.table.ParallelStacksColumnInfo
import com.intellij.xdebugger.impl.parallelStacks.base.view.table.ParallelStacksFrameTable
import com.intellij.xdebugger.impl.parallelStacks.base.view.table.ParallelStacksTableModel
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import com.intellij.xdebugger.impl.parallelStacks.threads.view.ThreadsViewNodeRealizer
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.geom.Rectangle2D
import kotlin.math.max

internal class ThreadsViewFramesTable private constructor(tableModel: ParallelStacksTableModel<FrameInfo>, val realizer: ThreadsViewNodeRealizer,
                                                          graphView: UpdatableGraph2DView)
  : ParallelStacksFrameTable<FrameInfo>(tableModel, realizer, graphView) {

  /**
   * Keyed by row index; rows without an entry show no wide-frame hint.
   */
  private val fullRowContentProvider: MutableMap<Int, FullRowContentProvider> = LinkedHashMap()
  private var wideFrameHint: WideFrameHint? = null

  companion object {
    fun create(realizer: ThreadsViewNodeRealizer,
               graphView: UpdatableGraph2DView): ThreadsViewFramesTable {
      val columnInfo = arrayOf<ParallelStacksColumnInfo>(ThreadsViewIconColumn(), ThreadsViewDataColumn())
      val model = ParallelStacksTableModel<FrameInfo>(columnInfo, realizer.data.frames, 0)
      val table = ThreadsViewFramesTable(model, realizer, graphView)
      table.initialize()
      return table
    }
  }

  override fun selectItem(item: FrameInfo) {
    realizer.selectFrame(item)
  }

  private fun getRowContentProvider(row: Int): FullRowContentProvider? {
    return fullRowContentProvider[row]
  }

  fun setRowFullContentProvider(row: Int,
                                provider: FullRowContentProvider) {
    fullRowContentProvider[row] = provider
  }

  override fun paintOnGraph(graphics: Graphics) {
    wideFrameHint?.let {
      paintHint(it, graphics)
    }

  }

  override fun updateUI() {
    super.updateUI()
    wideFrameHint?.updateUI()
  }

  override fun mouseLeft() {
    super.mouseLeft()
    clearWideFrameHint()
  }

  override fun mousePressed(point: Point) {
    super.mousePressed(point)
    showWideFrameHint(rowAtPoint(point), true)
  }

  override fun mouseMoved(point: Point) {
    // Read before super.mouseMoved, which may update rowUnderMouseIndex to the new row.
    val oldHintRow = rowUnderMouseIndex
    super.mouseMoved(point)
    val row = rowAtPoint(point)
    // Only a change of row rebuilds the hint; moves within the same row keep it as is.
    if (oldHintRow != row) {
      showWideFrameHint(row)
    }
  }

  private fun clearWideFrameHint() {
    clearGraphHint()
    wideFrameHint = null
  }

  // Repaints the graph area covered by the current hint
  private fun clearGraphHint() {
    wideFrameHint?.let {
      graphView.repaintRect(it.worldBounds)
    }
  }

  private fun showWideFrameHint(row: Int, isPressed: Boolean = false) {
    // Clearing first repaints the old hint's area, so the previous popup disappears even when no
    // new one is created.
    clearWideFrameHint()
    val rowCount = model.rowCount
    // Rows outside the model, such as -1 from rowAtPoint off the table, leave the hint cleared.
    if (row < 0 || row >= rowCount) return;

    var contentProvider = getRowContentProvider(row) ?: return
    val content = contentProvider.getContent()

    val nodeRect = getCellRect(row, 1, true)
    // The last row gets an extra half-pixel downward shift; other rows get none.
    val bottomCompensation = if (row == rowCount - 1) JBUI.pixScale(0.5f).toDouble() else 0.0
    val isSelected = (selectedRow == row) || isPressed
    // Column 1's maxWidth is the lower bound for the hint's width, so short content never paints
    // narrower than the cell.
    val minWidth = columnModel.getColumn(1).maxWidth

    wideFrameHint = WideFrameHint(
      (realizer.hintOffsetX + nodeRect.x + x).toDouble(),
      (realizer.hintOffsetY + nodeRect.y + y + bottomCompensation).toDouble(),
      content,
      isSelected,
      minWidth
    )
    // Called after assignment, this repaints the new hint's bounds so it shows without waiting for
    // another repaint.
    clearGraphHint()
  }

  private fun paintHint(hint: WideFrameHint, g: Graphics) {
    // Works on a copy so scale and translate do not leak into the caller's Graphics; disposed in
    // finally.
    val g2d = g.create()
    try {
      if (g2d !is Graphics2D) return
      val scale = graphView.zoom
      // Scale before translate, so the origin offset is given in unscaled world units and then
      // multiplied by zoom.
      g2d.scale(scale, scale)
      g2d.translate(
        hint.x - graphView.origin.x,
        hint.y - graphView.origin.y
      )
      hint.paint(g2d)
    }
    finally {
      g2d.dispose()
    }
  }

  class WideFrameHint(
    val x: Double,
    val y: Double,
    attributedText: List<Pair<String, SimpleTextAttributes>>,
    isSelected: Boolean,
    minWidth: Int
  ) {
    private val component: SimpleColoredComponent = SimpleColoredComponent()

    /**
     * Computed on every read from the component's current preferred size, so it follows updateUI
     * changes.
     */
    val worldBounds: Rectangle2D
      get() = Rectangle2D.Double(
        x,
        y,
        component.preferredSize.width.toDouble(),
        component.preferredSize.height.toDouble()
      )

    init {
      component.background = if (isSelected) ParallelStacksColors.ITEM_SELECTED_COLOR else ParallelStacksColors.HOVERED_OVER_COLOR
      for ((text, attrs) in attributedText) {
        component.append(
          text,
          attrs.derive(
            -1,
            if (isSelected) UIUtil.getTableSelectionForeground(true) else null,
            null,
            null
          )
        )
      }

      // Widens the hint to at least minWidth while keeping the measured height.
      component.preferredSize.setSize(max(minWidth, component.preferredSize.width), component.preferredSize.height)
      component.setSize(component.preferredSize)
    }

    fun updateUI() {
      component.updateUI()
    }

    fun paint(g: Graphics) = component.paint(g)
  }
}
