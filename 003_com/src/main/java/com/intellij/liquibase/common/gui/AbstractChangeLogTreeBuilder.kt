package com.intellij.liquibase.common.gui

import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.liquibase.common.config.LiquibaseChange
import com.intellij.liquibase.common.config.LiquibaseChangesConfig
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel

/**
 * Builds the preview tree of generated changelogs: under [rootNode], one node per changelog
 * (a [ChangeLogModel]), its change sets ([ChangeSetModel]) and changes ([ChangeModel]); ignored
 * changes go under [ignoredNode].
 */
abstract class AbstractChangeLogTreeBuilder(val project: Project) {
  protected val liquibaseChangesConfig: LiquibaseChangesConfig = LiquibaseChangesConfig.getInstance(project)

  val rootNode = DefaultMutableTreeNode()

  val ignoredNode = DefaultMutableTreeNode(IGNORED)

  /** Fills the tree from the generated changelog tags, by data store, and returns its model. */
  suspend fun build(changeLogs: Map<DataStore, XmlTag>): DefaultTreeModel {
    // The model wraps rootNode itself, so the tree and the builder share the same nodes.
    val treeModel = DefaultTreeModel(rootNode)
    doInit(changeLogs, treeModel)
    // doInit adds nodes directly, which fires no model events, so the model is reloaded afterwards
    // for views to see the filled tree.
    treeModel.reload()
    return treeModel
  }

  protected abstract suspend fun doInit(changeLogs: Map<DataStore, XmlTag>, treeModel: DefaultTreeModel)

  abstract fun createChangeLogModel(changeLogIdx: Int): ChangeLogModel

  abstract fun newChangeSetModel(): ChangeSetModel

  /** The name of a new changelog file, where the builder names them by version; null otherwise. */
  open fun generateVersionedName(): String? = null

  /** Adds the change under the change set node, or under [ignoredNode] when the settings ignore it. */
  protected fun addChange(changeSetNode: DefaultMutableTreeNode, changeTag: XmlTag) {
    val change = liquibaseChangesConfig.findChangeByTagName(changeTag.localName)
    // A tag with no matching change in the settings is shown as SAFE.
    val changeNode = DefaultMutableTreeNode(ChangeModel(changeTag, change?.dangerLevel ?: LiquibaseChange.DangerLevel.SAFE))
    // The ignore check gets the change, which may be null, as well as the tag.
    if (liquibaseChangesConfig.isChangeIgnored(changeTag, change)) {
      ignoredNode.add(changeNode)
    }
    else {
      changeSetNode.add(changeNode)
    }
  }

  companion object {
    /**
     * Also the user object of ignoredNode, which is what the tree shows for it.
     */
    const val IGNORED = "Ignored"
  }
}

/** The child nodes whose user object is of the type. */
fun <T> DefaultMutableTreeNode.getChildrenNodeByUserObjectType(type: Class<T>): List<DefaultMutableTreeNode> =
  getChildrenNodeByUserObjectType(this, type)

/** The child nodes (all descendants, when recursive) whose user object is of the type. */
fun <T> getChildrenNodeByUserObjectType(node: DefaultMutableTreeNode, type: Class<T>, recursive: Boolean = false): List<DefaultMutableTreeNode> =
  node.children().asSequence().filterIsInstance<DefaultMutableTreeNode>().flatMap { child ->
    val own = if (type.isInstance(child.userObject)) sequenceOf(child) else emptySequence()
    // When recursive, a matching child comes before its own matching descendants, in child order;
    // a child's descendants are searched whether or not the child matched.
    if (recursive) own + getChildrenNodeByUserObjectType(child, type, true) else own
  }.toList()
