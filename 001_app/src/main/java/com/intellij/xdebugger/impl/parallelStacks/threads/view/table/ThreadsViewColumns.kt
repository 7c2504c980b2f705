package com.intellij.xdebugger.impl.parallelStacks.threads.view.table

import com.intellij.ui.ColoredTextContainer
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.util.ui.JBUI
import com.intellij.xdebugger.impl.parallelStacks.base.view.ParallelStacksColors
import com.intellij.xdebugger.impl.parallelStacks.base.view.table.ParallelStacksColumnInfo
import com.intellij.xdebugger.impl.parallelStacks.threads.FrameInfo
import java.awt.Component
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.table.TableCellRenderer

/** How the debugger presents a frame: its icon and its text in pieces. */
internal class FramePresentation(frame: FrameInfo) : ColoredTextContainer {
  var icon: Icon? = null
    private set
  val fragments: MutableList<Pair<String, SimpleTextAttributes>> = ArrayList()

  init {
    // The frame fills the icon and fragments through setIcon and append before the constructor
    // returns.
    frame.frame.customizePresentation(this)
  }

  override fun append(fragment: String, attributes: SimpleTextAttributes) {
    fragments.add(fragment to attributes)
  }

  override fun setIcon(icon: Icon?) {
    this.icon = icon
  }
}

/** The icon the debugger gives each frame. */
internal class ThreadsViewIconColumn : ParallelStacksColumnInfo("", JBUI.scale(20)) {
  /**
   * The cell value is the row's item itself; the renderer reads the frame from it.
   */
  override fun valueOf(item: Any): Any = item

  /**
   * A new label is made on each call; prepareRenderer may then replace the background of an
   * unselected row with the hover colour.
   */
  override val renderer: TableCellRenderer = TableCellRenderer { table, value, selected, _, _, _ ->
    JLabel((value as? FrameInfo)?.let { FramePresentation(it).icon }).apply {
      isOpaque = true
      background = if (selected) ParallelStacksColors.ITEM_SELECTED_COLOR else table.background
    }
  }
}

/**
 * The text the debugger gives each frame. A row whose text the column cuts short leaves its whole text with the table,
 * which shows it as a hint over the graph.
 */
internal class ThreadsViewDataColumn : ParallelStacksColumnInfo("", JBUI.scale(300)) {
  override fun valueOf(item: Any): Any = item

  override val renderer: TableCellRenderer = object : TableCellRenderer {
    // One component serves every cell, so each call clears it and sets its background again.
    private val component = SimpleColoredComponent()

    override fun getTableCellRendererComponent(table: JTable, value: Any?, selected: Boolean, focused: Boolean, row: Int,
                                               column: Int): Component {
      component.clear()
      component.isOpaque = true
      component.background = if (selected) ParallelStacksColors.ITEM_SELECTED_COLOR else table.background
      val fragments = (value as? FrameInfo)?.let { FramePresentation(it).fragments } ?: emptyList()
      fragments.forEach { (text, attributes) -> component.append(text, attributes) }
      // Only a row whose text is wider than its column hands over its full text; a row that fits
      // registers nothing.
      if (table is ThreadsViewFramesTable && component.preferredSize.width > table.columnModel.getColumn(column).width) {
        table.setRowFullContentProvider(row) { fragments }
      }
      return component
    }
  }
}
