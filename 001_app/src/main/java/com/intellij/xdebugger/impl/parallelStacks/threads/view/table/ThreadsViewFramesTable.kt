/*
 * Shows the stack frames of one parallel-stacks graph node as a table and, when the mouse hovers
 * over or presses a row that has a registered full-row content provider, paints a wider overlay of
 * that row's full content onto the graph. Mouse events go to setWideFrameHintIndex, which drops
 * the old hint, builds a WideFrameHint placed in graph world coordinates and asks the graph view
 * to repaint its region. The graph view then calls paintOnGraph, which draws the hint scaled and
 * shifted by the view's zoom and offset. A row shows a hint only after setRowFullContentProvider
 * has registered a provider for its index.
 */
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

internal class ThreadsViewFramesTable private constructor(
  frames: ParallelStacksTableModel<FrameInfo>,
  val realizer: ThreadsViewNodeRealizer,
  graphView: UpdatableGraph2DView,
) : ParallelStacksFrameTable<FrameInfo>(frames, realizer, graphView) {
  /**
   * Keyed by model row index; a row with no entry never gets a wide hint.
   */
  private val fullRowContentProvider = mutableMapOf<Int, FullRowContentProvider>()
  /**
   * At most one hint exists at a time; null while no row is hovered or pressed.
   */
  private var wideFrameHint: WideFrameHint? = null

  companion object {
    fun create(realizer: ThreadsViewNodeRealizer, graphView: UpdatableGraph2DView): ThreadsViewFramesTable {
      val columns = arrayOf<ParallelStacksColumnInfo>(
        ThreadsViewIconColumn(),
        ThreadsViewDataColumn()
      )

      // Each frame of the realizer's data becomes a row; column 1, the data column, supplies the
      // cell rectangle and width used for the hint.
      val model = ParallelStacksTableModel(columns, realizer.data.frames, 0)
      val table = ThreadsViewFramesTable(model, realizer, graphView)
      // The constructor is private, so initialization after construction happens only here.
      table.initialize()
      return table
    }
  }

  override fun selectItem(item: FrameInfo) {
    realizer.selectFrame(item)
  }

  private fun getRowContentProvider(rowIndex: Int): FullRowContentProvider? {
    return fullRowContentProvider[rowIndex]
  }

  fun setRowFullContentProvider(rowIndex: Int, provider: FullRowContentProvider) {
    fullRowContentProvider[rowIndex] = provider
  }

  override fun paintOnGraph(graphics: Graphics) {
    wideFrameHint?.let { paintHint(it, graphics) }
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
    val rowIndex = rowAtPoint(point)
    // Passing true gives the hint selected colours even if the table selection has not changed
    // yet.
    setWideFrameHintIndex(rowIndex, true)
  }

  override fun mouseMoved(point: Point) {
    val oldRow = rowUnderMouseIndex
    super.mouseMoved(point)

    val currentRow = rowAtPoint(point)
    // The hint is rebuilt only on a row change, so moving within one row causes no repaints.
    if (oldRow != currentRow)
      setWideFrameHintIndex(currentRow)
  }

  private fun clearWideFrameHint() {
    clearGraphHint()
    wideFrameHint = null
  }

  private fun clearGraphHint() {
    // Repainting the hint's world bounds erases it after it is dropped, and draws it after it is
    // created.
    wideFrameHint?.let { hint -> graphView.repaintRegion(hint.getWorldBounds()) }
  }

  @Suppress("UsePropertyAccessSyntax")
  private fun setWideFrameHintIndex(rowIndex: Int, isPressed: Boolean = false) {
    // Clearing before the checks means moving off the rows, or onto a row without a provider,
    // leaves no hint.
    clearWideFrameHint()

    val rowCount = model.rowCount
    if (rowIndex < 0 || rowIndex >= rowCount) return

    val data = getRowContentProvider(rowIndex) ?: return

    val rowRect = getCellRect(rowIndex, 1, true)
    val yShift = if (rowIndex == rowCount - 1) JBUI.pixScale(0.5f).toDouble() else 0.0

    // Table-local cell coordinates are turned into world coordinates. Example: node at (100, 50),
    // table at (4, 20) and cell at (24, 36) put the hint at (128, 106).
    wideFrameHint = WideFrameHint(realizer.nodeX + rowRect.x + x, realizer.nodeY + rowRect.y + y + yShift, data.getContent(),
                                  selectedRow == rowIndex || isPressed,
                                  columnModel.getColumn(1).maxWidth)
    clearGraphHint()
  }

  private fun paintHint(hint: WideFrameHint, g: Graphics) {
    // A copy is used so that the scale and translation never leak into the caller's graphics; it
    // is disposed in finally.
    val graphics = g.create()
    try {
      if (graphics !is Graphics2D) return

      // Scaling comes first, so the translation is in world units and a world point maps to (world
      // - offset) * scale on screen.
      graphics.scale(graphView.scale, graphView.scale)
      graphics.translate(hint.x - graphView.offset.x, hint.y - graphView.offset.y)

      hint.paint(graphics)
    }
    finally {
      graphics.dispose()
    }
  }

  class WideFrameHint(
    val x: Double,
    val y: Double,
    attributedText: List<Pair<String, SimpleTextAttributes>>,
    isSelected: Boolean,
    minWidth: Int,
  ) {

    private val component = SimpleColoredComponent().apply {
      background = if (isSelected) ParallelStacksColors.ITEM_SELECTED_COLOR else ParallelStacksColors.HOVERED_OVER_COLOR

      for (pair in attributedText) {
        // A style of -1 keeps each fragment's own style; only the foreground changes, and only
        // when the row is selected.
        append(pair.first,
               pair.second.derive(-1,
                                  if (isSelected) UIUtil.getTableSelectionForeground(true) else null,
                                  null, null))
      }

      preferredSize.setSize(max(minWidth, preferredSize.width), preferredSize.height)
      size = preferredSize
    }

    fun updateUI() {
      component.updateUI()
    }

    fun paint(g: Graphics) {
      component.paint(g)
    }

    /**
     * Used to repaint the area the hint covers, at its world position and preferred size.
     */
    fun getWorldBounds(): Rectangle2D =
      Rectangle2D.Double(x, y,
                         component.preferredSize.width.toDouble(),
                         component.preferredSize.height.toDouble())
  }
}
