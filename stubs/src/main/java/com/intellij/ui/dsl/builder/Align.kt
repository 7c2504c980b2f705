// Stand-in for the host platform's UI DSL Align: how a cell is placed in its space, as its horizontal alignment.
package com.intellij.ui.dsl.builder

class Align private constructor(val x: AlignX) {
  companion object {
    @JvmField
    val FILL: Align = Align(AlignX.FILL)

    @JvmField
    val CENTER: Align = Align(AlignX.CENTER)
  }
}
