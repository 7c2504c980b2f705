/*
 * Builds a form for the selected tree node and then switches to the EDT to place it in the center
 * of the right panel and refresh that panel.
 */
package com.intellij.liquibase.common.gui.settings.db

import com.intellij.openapi.application.EDT

import java.awt.BorderLayout

import javax.swing.JComponent
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the form for the node at [selectionPath] and shows it in the right panel on the EDT.
 */
internal class LiquibaseChangesPanelClosure1x1(
  private val selectionPath: TreePath,
  private val panel: LiquibaseChangesPanel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The cast throws if the last path component is not a DefaultMutableTreeNode.
    val node = selectionPath.lastPathComponent as DefaultMutableTreeNode
    // Only a ChangeWrapper user object yields a form; any other node leaves form null, so the
    // panel is only refreshed.
    val form: JComponent? = when (val user = node.userObject) {
      is LiquibaseChangesPanel.ChangeWrapper -> panel.createChangeWrapperPanel(panel.project, user)
      else -> null
    }

    // Swing components are changed on the EDT, so the switch comes before touching rightPanel.
    withContext(Dispatchers.EDT) {
      if (form != null) {
        panel.rightPanel.add(form, BorderLayout.CENTER)
      }
      // Revalidate lays out the added form before repaint draws it.
      panel.rightPanel.revalidate()
      panel.rightPanel.repaint()
    }
  }
}
