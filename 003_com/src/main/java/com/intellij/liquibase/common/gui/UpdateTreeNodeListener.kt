package com.intellij.liquibase.common.gui

import javax.swing.tree.DefaultTreeModel

/** Repaints the preview tree's selected node when a value shown in it (a change set id) changes. */
class UpdateTreeNodeListener(private val tree: ChangeLogTree) : () -> Unit {
  override fun invoke() {
    // With no node selected, or with a model that isn't a DefaultTreeModel, nothing is repainted.
    val node = tree.selectedNode ?: return
    (tree.model as? DefaultTreeModel)?.nodeChanged(node)
  }
}
