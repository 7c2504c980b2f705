// Stand-in for the host platform's UI DSL ButtonsGroup: radio buttons bound to one value.
package com.intellij.ui.dsl.builder

interface ButtonsGroup : RowsRange {
  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup
}
