package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.editor.PreviewTextEditor
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.DocumentAdapter
import com.intellij.ui.components.JBTextField
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JLabel
import javax.swing.event.DocumentEvent

/**
 * Edits the value that an addNotNullConstraint change writes into the rows whose column is still
 * null (its defaultNullValue), and shows the changed source.
 */
class LiquibaseAddNotNullConstraintPanel(
  private val dialog: ChangeLogPreviewDialog,
  private val editor: PreviewTextEditor,
  private val changeTag: XmlTag,
) : BorderLayoutPanel() {
  init {
    // A change without defaultNullValue opens with an empty field.
    val field = JBTextField(changeTag.getAttributeValue(DEFAULT_NULL_VALUE) ?: "")
    field.document.addDocumentListener(object : DocumentAdapter() {
      override fun textChanged(e: DocumentEvent) {
        // Each keystroke changes the PSI in its own write command, so each one is a separate undo
        // step.
        WriteCommandAction.runWriteCommandAction(dialog.project) {
          // An emptied field passes null instead of an empty value, so the tag is left without a
          // defaultNullValue.
          changeTag.setAttribute(DEFAULT_NULL_VALUE, field.text.takeIf { it.isNotEmpty() })
          editor.updateByTag(changeTag, dialog)
        }
      }
    })
    addToLeft(JLabel(LiquibaseResourceBundle.messageWithColon("default.null.value")))
    addToCenter(field)
  }

  private companion object {
    const val DEFAULT_NULL_VALUE = "defaultNullValue"
  }
}
