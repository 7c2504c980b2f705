/*
 * Fills a panel for one selected tree node: it suspends until the given details panel finishes its
 * own init, then puts that panel at the top and the dialog's SQL panel for the node in the center.
 */
package com.intellij.flyway.ui

import com.intellij.liquibase.common.gui.InitLoadingPanel
import com.intellij.openapi.application.EDT
import java.awt.BorderLayout
import javax.swing.tree.DefaultMutableTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NodeDetailsLoadingPanel(
    layout: BorderLayout,
    private val dialog: FlywayDiffPreviewDialog,
    private val nodeDetailsPanel: InitLoadingPanel,
    private val selectedNode: DefaultMutableTreeNode,
) : InitLoadingPanel(layout, dialog) {
    override suspend fun init() {
        nodeDetailsPanel.init()
        // Swing components are added on the EDT once the details panel is loaded
        withContext(Dispatchers.EDT) {
            this@NodeDetailsLoadingPanel.add(nodeDetailsPanel, BorderLayout.NORTH)
            // The SQL panel is created inside the EDT block, so dialog.createSqlPanel also runs on
            // the event thread.
            val sqlPanel = dialog.createSqlPanel(selectedNode)
            this@NodeDetailsLoadingPanel.add(sqlPanel, BorderLayout.CENTER)
        }
    }
}
