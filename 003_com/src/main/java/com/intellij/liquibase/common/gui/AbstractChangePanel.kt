/*
 * Base panel for one change node in the changelog preview dialog. Subclasses call
 * createAntagonistChangePanel to get a merge panel for the node's tag, but only when the dialog
 * tree reports intentions for that node and tag.
 */
package com.intellij.liquibase.common.gui

import java.awt.BorderLayout
import java.awt.Component

import javax.swing.tree.DefaultMutableTreeNode

abstract class AbstractChangePanel(
    val dialog: ChangeLogPreviewDialog,
    val changeNode: DefaultMutableTreeNode
) : InitLoadingPanel(BorderLayout(), dialog) {

    protected fun createAntagonistChangePanel(tagName: String): Component? {
        // Gives null when the tree reports no intentions, or when the tag name is not one of the
        // six handled here.
        if (dialog.tree.isNodeContainsIntentions(changeNode, tagName))
            when (tagName) {
                "createSequence" -> return MergeCreateSequencePanel(dialog, changeNode)
                "createTable" -> return MergeCreateTablePanel(dialog, changeNode)
                "dropTable" -> return MergeDropTablePanel(dialog, changeNode)
                "addColumn" -> return MergeAddColumnPanel(dialog, changeNode)
                "dropColumn" -> return MergeDropColumnPanel(dialog, changeNode)
                "dropSequence" -> return MergeDropSequencePanel(dialog, changeNode)
            }
        return null
    }
}
