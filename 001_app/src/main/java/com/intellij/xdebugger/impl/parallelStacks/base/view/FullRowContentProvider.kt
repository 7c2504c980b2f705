package com.intellij.xdebugger.impl.parallelStacks.base.view

import com.intellij.ui.SimpleTextAttributes

/** The whole text of a table row that its cell cuts short, in pieces with their attributes. */
fun interface FullRowContentProvider {
  /**
   * Pieces come in display order, and each carries its own attributes.
   */
  fun getContent(): List<Pair<String, SimpleTextAttributes>>
}
