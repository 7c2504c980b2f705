// Stand-in for the host platform's UI DSL CollapsibleRow: a titled group of rows that can be folded.
package com.intellij.ui.dsl.builder

interface CollapsibleRow : Row {
  var expanded: Boolean
}
