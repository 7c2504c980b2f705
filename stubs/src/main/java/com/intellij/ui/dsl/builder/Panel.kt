// Stand-in for the host platform's UI DSL Panel: a column of rows.
package com.intellij.ui.dsl.builder

import javax.swing.border.TitledBorder

interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row

  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup

  fun rowsRange(init: Panel.() -> Unit): RowsRange

  fun indent(init: Panel.() -> Unit): RowsRange

  /** The rows of [init] as a panel of their own in this one, which can be set up (enabled, gaps) as a whole. */
  fun panel(init: Panel.() -> Unit): Panel {
    // Rows join this panel here, not a nested one as on the platform.
    rowsRange(init)
    return this
  }

  /** Enables or disables all the rows. */
  fun enabled(isEnabled: Boolean): Panel = this

  /** The gaps around the panel. */
  fun customize(customGaps: com.intellij.ui.dsl.gridLayout.UnscaledGaps): Panel = this

  /** A row with a line across the panel. */
  fun separator(): Row = row { cell(javax.swing.JSeparator()) }

  /** The rows of [init] in a row of their own, under a titled border. */
  fun group(title: String, init: Panel.() -> Unit): Row {
    val content = com.intellij.ui.dsl.builder.panel(init).apply { border = TitledBorder(title) }
    return row { cell(content) }
  }

  /** The rows of [init] under a titled border, shown while the group is expanded. */
  fun collapsibleGroup(title: String, init: Panel.() -> Unit): CollapsibleRow {
    val content = com.intellij.ui.dsl.builder.panel(init).apply { border = TitledBorder(title) }
    val row = row { cell(content) }
    return object : CollapsibleRow, Row by row {
      override var expanded: Boolean
        get() = content.isVisible
        set(value) {
          content.isVisible = value
        }
    }
  }
}
