/*
 * Builds the preview panel for one change node in the tree. The node's ChangeModel source is
 * loaded through the dialog into a text editor. A write action then picks an optional top panel,
 * and the Swing layout happens on the EDT.
 */
package com.intellij.liquibase.common.gui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeAction
import java.awt.BorderLayout
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LiquibaseChangePanel(dialog: ChangeLogPreviewDialog, changeNode: DefaultMutableTreeNode) : AbstractChangePanel(dialog, changeNode) {

  override suspend fun init() {
    val changeModel = changeNode.userObject as ChangeModel
    val text = dialog.collectChangeSource(changeModel)
    // A null source gives an empty editor instead of failing.
    val xmlFileEditor = dialog.getTextEditor(text ?: "")
    // Changes placed under the "Ignored" node get no top panel
    val topPanel = writeAction {
      // Only changes with an XML tag get a top panel; addNotNullConstraint has its own panel
      // class, and any other tag name goes to createAntagonistChangePanel.
      if (changeModel.xmlTag != null && (changeNode.parent as? DefaultMutableTreeNode)?.userObject != "Ignored") {
        when (val tagName = changeModel.tagName) {
          "addNotNullConstraint" -> LiquibaseAddNotNullConstraintPanel(dialog, xmlFileEditor, changeModel.xmlTag!!)
          else -> createAntagonistChangePanel(tagName)
        }
      } else null
    }
    // Swing components are changed on the event dispatch thread, because this suspend function may
    // resume elsewhere.
    withContext(Dispatchers.EDT) {
      if (topPanel != null) {
        add(topPanel, BorderLayout.NORTH)
      }
      add(xmlFileEditor.component, BorderLayout.CENTER)
    }
  }
}
