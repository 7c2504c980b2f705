// Stand-in for the host platform's UnscaledGaps: the gaps around a cell, before scaling.
package com.intellij.ui.dsl.gridLayout

data class UnscaledGaps(val top: Int = 0, val left: Int = 0, val bottom: Int = 0, val right: Int = 0) {
  /** The same gap on every side. */
  constructor(all: Int) : this(all, all, all, all)
}
