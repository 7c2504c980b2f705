package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.liquibase.common.action.ChangeLogContainer
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.treeStructure.Tree
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.tree.DefaultMutableTreeNode

/**
 * The preview tree of generated changelogs, built by the [changeLogTreeBuilder]. It also knows the
 * antagonist changes (a create and a drop of the same table, column or sequence) that may be merged.
 */
open class ChangeLogTree(
  val project: Project,
  val changeLogs: Map<out ChangeLogContainer?, XmlTag?>,
  val settings: PreviewDialogSettings,
  val toolbarActionsGroup: String,
  val changeLogTreeBuilder: AbstractChangeLogTreeBuilder,
  val disposable: Disposable,
) : Tree(changeLogTreeBuilder.rootNode) {

  /**
   * The builder's root, the same node the tree was constructed with.
   */
  val rootNode: DefaultMutableTreeNode
    get() = changeLogTreeBuilder.rootNode

  val antagonistChanges = AntagonistChangesCache()

  init {
    isRootVisible = false
    showsRootHandles = true
  }

  val selectedNode: DefaultMutableTreeNode?
    get() = selectionPath?.lastPathComponent as? DefaultMutableTreeNode

  /** Builds the tree from the generated changelogs and finds the antagonist changes in it. */
  suspend fun init() {
    // Entries without a tag are dropped first; the cast assumes the keys are DataStores.
    @Suppress("UNCHECKED_CAST")
    model = changeLogTreeBuilder.build(changeLogs.filterValues { it != null } as Map<DataStore, XmlTag>)
    // Antagonist changes come from the built nodes, so they are found only after the model is set.
    refreshAntagonistChanges()
  }

  /**
   * Rebuilt from scratch each time; call it again after change nodes are added, moved or removed.
   */
  fun refreshAntagonistChanges() {
    antagonistChanges.clear()
    getChildrenNodeByUserObjectType(rootNode, ChangeModel::class.java, true).forEach { antagonistChanges.add(it) }
    antagonistChanges.compact()
  }

  /** Whether the change node has an antagonist change of the other kind that it may be merged with. */
  fun isNodeContainsIntentions(node: DefaultMutableTreeNode, tagName: String): Boolean {
    // Tables and sequences each share one item; columns are looked up by the node's tag. Other
    // tags never have intentions.
    val item = when (tagName) {
      "createTable", "dropTable" -> antagonistChanges.tables
      "createSequence", "dropSequence" -> antagonistChanges.sequences
      "addColumn", "dropColumn" -> antagonistChanges.findColumnChangeItem((node.userObject as? ChangeModel)?.xmlTag)
      else -> null
    } ?: return false
    // The node counts whether it is on the create side or the drop side.
    return node in item.createChanges || node in item.dropChanges
  }

  /** Expands every node of the tree. */
  fun expandAll() {
    TreeUtil.expandAll(this)
  }
}
