// Stand-in for the host platform's UI DSL panel builder: stacks rows in a column.
package com.intellij.ui.dsl.builder.impl

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.ButtonsGroup
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RowsRange
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JPanel

class PanelImpl(val dialogPanel: DialogPanel,
                private val container: JPanel,
                private val ranges: List<RowsRangeImpl> = emptyList(),
                val buttonsGroup: RowsRangeImpl? = null,
                private val indent: Int = 0) : Panel {
  private var rowIndex = 0

  init {
    if (container.layout !is GridBagLayout) container.layout = GridBagLayout()
  }

  fun add(component: JComponent) {
    container.add(component, GridBagConstraints().apply {
      gridx = 0
      gridy = rowIndex++
      weightx = 1.0
      anchor = GridBagConstraints.WEST
      fill = GridBagConstraints.HORIZONTAL
      insets = Insets(0, indent * 20, 0, 0)
    })
    ranges.forEach { it.components += component }
  }

  override fun row(label: String?, init: Row.() -> Unit): Row {
    val row = RowImpl(this, label)
    add(row.rowPanel)
    row.init()
    return row
  }

  private fun nested(range: RowsRangeImpl, group: RowsRangeImpl?, extraIndent: Int, init: Panel.() -> Unit): RowsRangeImpl {
    PanelImpl(dialogPanel, container, ranges + range, group, indent + extraIndent).apply {
      rowIndex = this@PanelImpl.rowIndex
      init()
      this@PanelImpl.rowIndex = rowIndex
    }
    return range
  }

  override fun buttonsGroup(title: String?, indent: Boolean, init: Panel.() -> Unit): ButtonsGroup {
    val group = RowsRangeImpl(this)
    if (title != null) row(title) {}
    return nested(group, group, if (indent) 1 else 0, init)
  }

  override fun panel(init: Panel.() -> Unit): Panel {
    val content = JPanel()
    add(content)
    return PanelImpl(dialogPanel, content).apply(init)
  }

  override fun enabled(isEnabled: Boolean): Panel = apply { RowsRangeImpl.setEnabledDeep(container, isEnabled) }

  override fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Panel = apply {
    container.border = javax.swing.BorderFactory.createEmptyBorder(customGaps.top, customGaps.left, customGaps.bottom, customGaps.right)
  }

  override fun rowsRange(init: Panel.() -> Unit): RowsRange = RowsRangeImpl(this).let { nested(it, buttonsGroup, 0, init) }

  override fun indent(init: Panel.() -> Unit): RowsRange = RowsRangeImpl(this).let { nested(it, buttonsGroup, 1, init) }
}
