// Stand-in for the host platform's UI DSL RowsRange: a group of rows shown and enabled together.
package com.intellij.ui.dsl.builder

import com.intellij.ui.layout.ComponentPredicate

interface RowsRange {
  fun visible(isVisible: Boolean): RowsRange

  fun visibleIf(predicate: ComponentPredicate): RowsRange

  fun enabled(isEnabled: Boolean): RowsRange

  fun enabledIf(predicate: ComponentPredicate): RowsRange
}
