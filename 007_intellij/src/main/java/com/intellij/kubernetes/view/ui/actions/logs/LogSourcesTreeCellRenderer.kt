package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.view.ui.actions.contexts.LOG
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckedTreeNode
import javax.swing.JTree

/**
 * Renderer to draw the tree containing all available log sources. It renders a checkbox
 * on top of every node as well as provides icons and text for different log categories
 */
class LogSourcesTreeCellRenderer : CheckboxTree.CheckboxTreeCellRenderer() {
    /**
     * Text and icon come from the node's descriptor, so new node kinds need no changes here.
     */
    override fun customizeRenderer(
        tree: JTree,
        value: Any,
        selected: Boolean,
        expanded: Boolean,
        leaf: Boolean,
        row: Int,
        hasFocus: Boolean
    ) {
        // Nodes that are not checkbox nodes are left unstyled.
        if (value !is CheckedTreeNode) return

        val userObject = value.userObject
        // Any other user object is logged as an error and drawn with no text.
        if (userObject is LogNodeDescriptor) {
            val textRenderer = this.textRenderer
            userObject.setTextPresentationForTextRenderer(textRenderer)
        } else {
            LOG.error("Unknown userObject: $value")
        }
    }
}
