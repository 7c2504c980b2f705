/*
 * Shows log sources as a filterable checkbox tree built from a context descriptor, where checking
 * a node propagates both to its children and to its parents. FilteringTree builds and filters
 * nodes through getText, getChildren and createNode.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckboxTreeBase
import com.intellij.ui.CheckedTreeNode
import com.intellij.ui.FilteringTree

internal class KubernetesLogSourcesTree : FilteringTree<CheckedTreeNode, LogNodeDescriptor> {

    /**
     * The cast holds because the constructor always passes a CheckboxTree.
     */
    override fun getTree(): CheckboxTree = super.getTree() as CheckboxTree

    private constructor(
        cellRenderer: CheckboxTree.CheckboxTreeCellRenderer = LogSourcesTreeCellRenderer(),
        root: CheckedTreeNode
    ) : super(CheckboxTree(cellRenderer, root, CheckboxTreeBase.CheckPolicy(true, true, true, true)), root) {
        // The root row is shown only when the root has more than one child, and the root's user
        // object must be a LogGroupNodeDescriptor.
        tree.isRootVisible = (root.userObject as LogGroupNodeDescriptor).children.size > 1
    }

    constructor(apiModel: KubernetesApiModel, logManager: KubernetesContextLogsManager)
            : this(root = LogContextNodeDescriptor(apiModel, logManager).createNode())

    override fun getNodeClass(): Class<out CheckedTreeNode> = CheckedTreeNode::class.java

    override fun getText(obj: LogNodeDescriptor?): String? = obj?.text

    override fun getChildren(obj: LogNodeDescriptor): Iterable<LogNodeDescriptor> = obj.children

    override fun createNode(obj: LogNodeDescriptor): CheckedTreeNode = obj.createNode()

    internal fun collapseFromSecondLevel() {
        // Going bottom-up keeps the indices of rows not yet visited valid, since collapsing a row
        // only hides rows below it; with 5 rows, rows 4, 3, 2 and 1 collapse and row 0 stays
        // expanded.
        for (i in tree.rowCount - 1 downTo 1) {
            tree.collapseRow(i)
        }
    }
}
