package com.intellij.jpa.jpb.model.ui.util

import com.intellij.ide.util.treeView.AbstractTreeNode

/** The node as a list of one when it has children, an empty list otherwise: empty sections are left out. */
fun flatOptionalNode(node: AbstractTreeNode<*>): List<AbstractTreeNode<*>> =
    if (node.children.isEmpty()) emptyList() else listOf(node)
