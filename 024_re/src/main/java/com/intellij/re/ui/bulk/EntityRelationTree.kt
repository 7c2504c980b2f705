/*
 * Shows a single-selection checkbox tree with three section nodes: mapped relations, tables and
 * views. The mapped relations section is disabled, the tables section is labelled by the ORM
 * framework's naming, and the views section is attached only when the framework supports view
 * mapping. The renderer shares the same filter source as this tree through filterSupplier.
 * initRelations fills the sections, refreshes the model and expands tables. filter narrows every
 * section by the same text and then rebuilds and expands the whole tree.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.project.Project
import com.intellij.ui.CheckboxTree
import com.intellij.ui.CheckedTreeNode
import com.intellij.util.ui.tree.TreeUtil
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel

open class EntityRelationTree(
    val project: Project,
    ormFramework: OrmFramework,
    filterSupplier: () -> String?,
    private val rootNode: CheckedTreeNode = CheckedTreeNode("root_node")
) :
    CheckboxTree(EntityRelationTreeCellRender(filterSupplier), rootNode)
{
    val mappedRelationsNode: SectionRelationsNode
    val tablesNode: SectionRelationsNode
    val viewsNode: SectionRelationsNode
    init {
        mappedRelationsNode = SectionRelationsNode(JpaModelBundle.message("mapped.relations")).apply {
            isEnabled = false
        }
        tablesNode = SectionRelationsNode(ormFramework.naming.tables)
        viewsNode = SectionRelationsNode(JpaModelBundle.message("views"))
        rootNode.add(mappedRelationsNode)
        rootNode.add(tablesNode)
        if (ormFramework.mappingFeatures.views) {
            rootNode.add(viewsNode)
        }
        selectionModel.selectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION
    }

    /**
     * Null when nothing is selected or when the selected node is not a CheckedTreeNode.
     */
    val selectedNode: CheckedTreeNode?
        get() = (selectionPath?.lastPathComponent as? CheckedTreeNode)

    fun initRelations(
        mappedRelationsNodes: List<RelationNode>,
        tablesNodes: List<RelationNode>,
        viewsNodes: List<RelationNode>
    ) {
        // Each of these two sections receives the other section's nodes as its second argument.
        mappedRelationsNode.setRelations(mappedRelationsNodes, tablesNodes)
        tablesNode.setRelations(tablesNodes, mappedRelationsNodes)
        // The views section is filled even when it was not attached to the root, so visibility
        // checks below still work on it.
        viewsNode.setRelations(viewsNodes)
        // An empty views section is disabled and unchecked, so it can't stay selected with nothing
        // under it.
        viewsNode.isEnabled = viewsNodes.isNotEmpty()
        if (!viewsNode.isEnabled) {
            viewsNode.isChecked = false
        }
        // Structure change is reported on the root, so the sections' new children are redrawn.
        updateNode(rootNode)
        expandPath(TreePath(tablesNode.getPath()))
    }

    fun updateNode(node: DefaultMutableTreeNode) {
        (model as DefaultTreeModel).nodeStructureChanged(node)
    }

    /**
     * A relation counts as visible if any one of the three sections reports it as visible.
     */
    fun isNodeVisible(relationNode: RelationNode): Boolean {
        return mappedRelationsNode.isNodeVisible(relationNode)
                || tablesNode.isNodeVisible(relationNode)
                || viewsNode.isNodeVisible(relationNode)
    }

    fun filter(filter: String?) {
        mappedRelationsNode.filterNodes(filter)
        tablesNode.filterNodes(filter)
        viewsNode.filterNodes(filter)
        (model as DefaultTreeModel).reload()
        TreeUtil.expandAll(this)
    }

    /**
     * Only the mapped relations and tables sections are checked; views are never consulted here.
     */
    fun isTableSelected(table: String): Boolean {
        return mappedRelationsNode.isRelationSelected(project, table)
            || tablesNode.isRelationSelected(project, table)
    }
}
