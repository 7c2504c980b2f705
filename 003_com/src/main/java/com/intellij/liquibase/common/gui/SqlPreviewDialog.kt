/*
 * Shows a given SQL text in a read-only, SQL-highlighted editor with scrollbars, the caret at the
 * start and only an OK button.
 */
package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.EditorTextField

import java.awt.Dimension

import javax.swing.Action
import javax.swing.JComponent

class SqlPreviewDialog(val text: String, project: Project) : HDialogWrapper(project) {

  init {
    title = LiquibaseResourceBundle.message("ddl.preview")
    init()
  }

  override fun createCenterPanel(): JComponent {
    val sqlType = FileTypeManager.getInstance().findFileTypeByName("SQL")
    // Line separators are normalized because editor documents accept only "\n".
    val doc = EditorFactory.getInstance().createDocument(StringUtil.convertLineSeparators(text))
    // The `true` makes the field a viewer, which is read-only. The `false` keeps it multi-line.
    val editor = EditorTextField(doc, project, sqlType, true, false)
    editor.preferredSize = Dimension(800, 600)
    editor.addSettingsProvider({
                                 it.isVerticalScrollbarVisible = true
                                 it.isHorizontalScrollbarVisible = true
                                 // Moving the caret to offset 0 makes the preview open at the top
                                 // of the text.
                                 it.caretModel.moveToOffset(0)
                               })
    return editor
  }

  override fun getDimensionServiceKey(): String {
    // This key lets the platform remember the dialog's size and position between openings.
    return "com.intellij.jpb.liquibase.action.SqlPreviewDialog"
  }

  override fun createActions(): Array<Action> {
    // With only OK, there is no Cancel button, since there is nothing to apply.
    return arrayOf(okAction)
  }
}
