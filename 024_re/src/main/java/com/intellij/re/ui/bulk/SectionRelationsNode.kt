/*
 * A checkable tree node for one section of relations that keeps the full list of relation nodes
 * but shows as children only those whose name matches a filter. setRelations replaces that list
 * and the extra lookup-only list, then resets the filter. filterNodes rebuilds the visible
 * children from allChildren each time, and the lookup methods search the stored lists rather than
 * the visible children.
 */
package com.intellij.re.ui.bulk

import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import com.intellij.openapi.project.Project
import com.intellij.re.equalsByName
import com.intellij.ui.CheckedTreeNode

class SectionRelationsNode(name: String) : CheckedTreeNode(name) {
    /**
     * allChildren contains all elements passed by caller. May be filtered by filterNodes. Currently children always contains
     * filtered elements from allChildren.
     */
    var allChildren = listOf<RelationNode>()
    /**
     * Never added as visible children; only findRelationNodeByName searches these.
     */
    private var otherNodes = listOf<RelationNode>()

    fun setRelations(nodes: List<RelationNode>, additionalNodes: List<RelationNode> = emptyList()) {
        allChildren = nodes
        otherNodes = additionalNodes
        // A null filter keeps every node visible.
        filterNodes(null)
    }

    fun filterNodes(filter: String?) {
        // Children are rebuilt from scratch, so repeated filtering never duplicates nodes.
        removeAllChildren()
        val filteredNodes = allChildren.filter {
            if (filter.isNullOrBlank()) {
                true
            } else {
                // Case-insensitive substring match, e.g. filter "ord" keeps "ORDERS"; relations
                // with a null name are hidden by any non-blank filter.
                it.relation.name?.contains(filter, true) ?: false
            }
        }
        filteredNodes.forEach {
            add(it)
        }
        if (filteredNodes.isEmpty()) {
            // The section is unchecked only when nothing is visible; otherwise its checked state
            // is kept.
            isChecked = false
        }
    }

    fun isRelationSelected(project: Project, table: String): Boolean {
        // Searches allChildren, so a checked node hidden by the filter still counts.
        return allChildren.any { (it.isChecked && it.relation.equalsByName(table, project)) }
    }

    fun findRelationNodeByName(project: Project, table: String): RelationNode? {
        // allChildren comes first in the concatenation, so it wins when both lists hold the same
        // name.
        return (allChildren + otherNodes).firstOrNull { DbIdentifierHelper.compareIdentifier(it.relation.name, table) }
    }

    fun isNodeVisible(relationNode: RelationNode): Boolean {
        // children is null until a node is added, which gives false.
        return children?.any { it == relationNode } ?: false
    }
}
