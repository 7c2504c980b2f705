/*
 * Renders find-in-project table cells by appending each presentation chunk of a thin-client usage
 * as styled text.
 */
package com.jetbrains.thinclient.find

import com.intellij.find.impl.FindPopupItem
import com.intellij.ui.ColoredTableCellRenderer
import com.jetbrains.rd.platform.codeWithMe.util.toInstance
import javax.swing.JTable

class ThinClientUsageCellRenderer : ColoredTableCellRenderer() {
  override fun customizeCellRenderer(table: JTable, value: Any?,
                                     selected: Boolean, hasFocus: Boolean, row: Int, column: Int) {
    // Accepts either a bare usage or a FindPopupItem that wraps one; for any other value nothing
    // is appended.
    val usage = (value as? ThinClientFindInProjectUsage) ?: ((value as? FindPopupItem)?.usage as? ThinClientFindInProjectUsage)
    if (usage != null) {
      val textChunks = usage.model.presentation
      for (chunk in textChunks) {
        append(chunk.text, chunk.attributes.toInstance())
      }
    }
    border = null
  }
}
