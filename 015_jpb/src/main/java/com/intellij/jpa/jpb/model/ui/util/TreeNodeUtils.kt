package com.intellij.jpa.jpb.model.ui.util

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.ui.CheckedTreeNode
import javax.swing.tree.DefaultMutableTreeNode

/** The node as a list of one when it has children, an empty list otherwise: empty sections are left out. */
fun flatOptionalNode(node: AbstractTreeNode<*>): List<AbstractTreeNode<*>> =
    if (node.children.isEmpty()) emptyList() else listOf(node)

/** Checks every check box node under the node. */
fun selectAllChildNodes(node: DefaultMutableTreeNode) = setChildNodesChecked(node, true)

/** Unchecks every check box node under the node. */
fun unselectAllChildNodes(node: DefaultMutableTreeNode) = setChildNodesChecked(node, false)

private fun setChildNodesChecked(node: DefaultMutableTreeNode, checked: Boolean) {
    // The preorder walk starts with the node itself. The identity filter keeps a check box root
    // out, so only the nodes below it change.
    node.preorderEnumeration().toList().filterIsInstance<CheckedTreeNode>().filter { it !== node }.forEach { it.isChecked = checked }
}

/** The checked check box nodes under the node, in tree order. */
val DefaultMutableTreeNode.selectedNodes: List<CheckedTreeNode>
    get() = preorderEnumeration().toList().filterIsInstance<CheckedTreeNode>().filter { it !== this && it.isChecked }
