// Stand-in for the host platform's UI DSL Panel: a column of rows.
package com.intellij.ui.dsl.builder

interface Panel {
  fun row(label: String? = null, init: Row.() -> Unit): Row

  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup

  fun rowsRange(init: Panel.() -> Unit): RowsRange

  fun indent(init: Panel.() -> Unit): RowsRange
}
