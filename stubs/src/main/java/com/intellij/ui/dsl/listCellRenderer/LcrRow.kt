// Stand-in for the host platform's UI DSL list cell renderer rows: what a row of a list renders, and the provider that
// turns a row description into a renderer.
package com.intellij.ui.dsl.listCellRenderer

import javax.swing.JList

/** One row being rendered: its value, and the texts put into it. */
class LcrRow<T>(val value: T, val list: JList<out T>, val index: Int, val selected: Boolean) {
  val texts = ArrayList<String>()

  fun text(text: String) {
    texts += text
  }
}
