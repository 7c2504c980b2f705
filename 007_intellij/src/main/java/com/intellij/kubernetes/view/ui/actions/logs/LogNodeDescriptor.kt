/*
 * Sets the contract shared by every node of the log sources checkbox tree.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.ColoredTreeCellRenderer

sealed interface LogNodeDescriptor {

    val logManager: KubernetesContextLogsManager

    val text: String

    val children: List<LogNodeDescriptor>

    fun createNode(): CheckedTreeNode {
        // The descriptor becomes the node's user object, which LogSourcesTreeCellRenderer reads
        // back to draw the node.
        return CheckedTreeNode(this)
    }

    fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer)

}
