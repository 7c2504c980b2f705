/*
 * Renders table cells with one reused JBTextArea so values can span several lines. Wrapping is
 * off, so only explicit line breaks add height. On each call the area's style is reset, its text
 * and tooltip are cleared, and then setValue writes the value's toString. Subclasses can override
 * setValue. The base version reports an error at most once per renderer when the preferred height
 * goes over 300 pixels.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.ui.components.JBTextArea
import java.awt.Component
import javax.swing.JTable
import javax.swing.table.TableCellRenderer

/** A cell renderer supporting multi-line text */
internal open class KubernetesTableCellRenderer : TableCellRenderer {

  private val component: JBTextArea

  init {
    component = JBTextArea().also {
      it.lineWrap = false
      it.wrapStyleWord = false
    }
    initializeTableCellRenderer(component)
  }

  override fun getTableCellRendererComponent(table: JTable,
                                             value: Any?,
                                             isSelected: Boolean,
                                             hasFocus: Boolean,
                                             row: Int,
                                             column: Int): Component {
    component.setupTableCellRenderer(table, isSelected)
    // Clearing first stops text from the previous cell leaking into this one when an override sets
    // nothing.
    component.text = ""
    component.toolTipText = null
    setValue(component, value, row)
    return component
  }

  /**
   * This flag is per instance, so each renderer logs at most one oversize report.
   */
  private var highHeightReported = false

  protected open fun setValue(textArea: JBTextArea, value: Any?, row: Int) {
    // The height before the new text is set is kept, so the log can show both sizes.
    val heightPrev = textArea.preferredSize.height
    val stringValue = value?.toString()
    textArea.text = stringValue
    textArea.toolTipText = null
    if(textArea.preferredSize.height > 300 && !highHeightReported) {
      highHeightReported = true
      val logger: Logger = logger<KubernetesTableCellRenderer>()
      logger.error("KubernetesTableCellRenderer($this) size = ${textArea.preferredSize.height}x${textArea.preferredSize.width} heightPrev = $heightPrev stringValue = '$stringValue' valueType = ${value?.javaClass} row=$row JBTextArea = $textArea")
    }
  }
}
