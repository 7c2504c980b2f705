/*
 * After a node is picked in the structure pane, expands the direct children of the selected entity
 * node. It first collects a path for each Swing child of the selected node. Then, in a later UI
 * event, it has the loading-aware tree model walk the ancestors of the selection and the selection
 * itself, and expands the collected paths only after that walk is processed. Nothing happens when
 * the selection is not an entity node, has no children, or sits in a model that is not
 * loading-aware.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.jpa.jpb.model.orm.toolwindow.node.DefaultOrmEntityNode
import com.intellij.jpa.jpb.model.ui.structure.HProjectViewPane
import com.intellij.jpa.jpb.model.ui.structure.StructureViewNodeSelectionListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.ui.tree.TreeUtil
import java.util.Collections
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

class EntitySectionExpander : StructureViewNodeSelectionListener {

  override fun afterNodeSelected(pane: HProjectViewPane) {
    val entitySelectedPath = pane.selectedPath ?: return
    val lastPathComponent = entitySelectedPath.lastPathComponent
    if (lastPathComponent !is DefaultMutableTreeNode) {
      return
    }
    val entitySection = TreeUtil.getUserObject(lastPathComponent)
    if (entitySection !is DefaultOrmEntityNode) {
      return
    }
    val toSelectPaths = mutableListOf<TreePath>()
    val children = Collections.list(lastPathComponent.children())
    for (child in children) {
      if (child !is DefaultMutableTreeNode) {
        continue
      }

      // The child's path runs from the root down to the child, so each TreePath built from it is
      // absolute.
      val path = child.path
      if (path != null) {
        toSelectPaths.add(TreePath(path))
      }
    }
    if (toSelectPaths.isEmpty()) {
      return
    }
    ApplicationManager.getApplication().invokeLater {
      val model = pane.tree.model
      if (model !is TreeVisitor.LoadingAwareAcceptor) {
        return@invokeLater
      }
      // Continues into the ancestors of the selected path and into the path itself, and skips the
      // children of every other node, so the walk stays on the branch being expanded.
      val promise = model.accept(TreeVisitor { path -> if (path.isDescendant(entitySelectedPath) || path == entitySelectedPath) TreeVisitor.Action.CONTINUE else TreeVisitor.Action.SKIP_CHILDREN }, true)
      // onProcessed fires whether the walk succeeds or fails, so expansion is attempted in both
      // cases.
      promise.onProcessed {
        toSelectPaths.forEach { pane.tree.expandPath(it) }
      }
    }
  }

}
