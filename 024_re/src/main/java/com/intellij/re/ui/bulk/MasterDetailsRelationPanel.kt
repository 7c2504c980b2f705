package com.intellij.re.ui.bulk

import com.intellij.openapi.application.EDT
import com.intellij.ui.CheckedTreeNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Пересчитывает выбранные колонки для узла RelationNode и обновляет узел колонок таблицы DbColumnsTable на EDT.
 * Для узлов, отличных от RelationNode, ничего не делает.
 **/
suspend fun MasterDetailsRelationPanel.refreshAfterNodeStateChange(relationNode: CheckedTreeNode, relationTree: MasterDetailsRelationPanel.ExEntityRelationTree) {
    // Nodes that are not RelationNode return before any column selection or table refresh happens.
    if (relationNode !is RelationNode) return
    // Only an explicit false counts as equal; a null result from isTablesNodeWillChange is treated
    // as not equal.
    val areEqual = relationTree.isTablesNodeWillChange == false
    selectColumnNodes(relationNode, areEqual)
    this.itemPanel.dbColumnsTable.apply {
        // The tree model event must be fired on the EDT, so only this notification switches
        // dispatcher.
        withContext(Dispatchers.EDT) {
            nodeStructureChanged(columnsNode)
        }
    }
}

suspend fun MasterDetailsRelationPanel.initRelationsAndSelect(mappedRelationsNodes: List<RelationNode>,
                                                              tablesNodes: List<RelationNode>,
                                                              viewsNodes: List<RelationNode>) {
    val mdPanel = this
    // Loading stops before the tree is filled, even if initRelations then fails.
    mdPanel.stopLoading()
    relationTree.initRelations(mappedRelationsNodes, tablesNodes, viewsNodes)
    if (mdPanel.isFirstRelationInit) {
        // The flag is cleared in finally, so a failed first selection is never retried on later
        // inits.
        try {
            mdPanel.selectRelationNodeByTableNames()
        } finally {
            mdPanel.isFirstRelationInit = false
        }
    }
}

fun MasterDetailsRelationPanel.checkRelationNode(currSelectedRelationNode: CheckedTreeNode) {
    currSelectedRelationNode.isChecked = true
    relationTree.updateNode(currSelectedRelationNode)
}

fun MasterDetailsRelationPanel.checkFoundRelationNode(foundRelationNode: RelationNode) {
    foundRelationNode.isChecked = true
    // Only visible nodes are repainted; the checked state is set either way.
    if (relationTree.isNodeVisible(foundRelationNode)) {
        relationTree.updateNode(foundRelationNode)
    }
}
