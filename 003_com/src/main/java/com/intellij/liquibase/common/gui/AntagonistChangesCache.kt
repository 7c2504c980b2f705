/*
 * Groups changelog tree nodes into create and drop lists so that opposing changes can be found in
 * pairs. add routes each node by its ChangeModel tag name. Every table change goes into the single
 * tables item and every sequence change into the single sequences item. Column changes are keyed
 * by the tag's tableName attribute. compact then empties any group that lacks either side, and
 * clear resets everything.
 */
package com.intellij.liquibase.common.gui

import com.intellij.psi.xml.XmlTag

import javax.swing.tree.DefaultMutableTreeNode

class AntagonistChangesCache {

    val tables: ChangeItem = ChangeItem()
    
    val sequences: ChangeItem = ChangeItem()

    /**
     * Keyed by the tableName attribute and kept in insertion order. Items emptied by compact stay
     * in the map, so check isEmpty rather than key presence.
     */
    val columns: MutableMap<String, ChangeItem> = LinkedHashMap()

    fun add(changeNode: DefaultMutableTreeNode) {
        // Nodes without a ChangeModel are skipped, and tag names other than the six listed are
        // ignored.
        val changeModel = changeNode.userObject as? ChangeModel ?: return
        val xmlTag = changeModel.xmlTag
        when (changeModel.tagName) {
            "createSequence" -> {
                sequences.addCreateChange(changeNode)
            }
            "createTable" -> {
                tables.addCreateChange(changeNode)
            }
            "dropTable" -> {
                tables.addDropChange(changeNode)
            }
            "addColumn" -> {
                findOrCreateColumnChangeItem(xmlTag)?.addCreateChange(changeNode)
            }
            "dropColumn" -> {
                findOrCreateColumnChangeItem(xmlTag)?.addDropChange(changeNode)
            }
            "dropSequence" -> {
                sequences.addDropChange(changeNode)
            }
        }
    }

    private fun findOrCreateColumnChangeItem(xmlTag: XmlTag?): ChangeItem? {
        val tableName = xmlTag?.getAttributeValue("tableName")
        // Column changes with no or an empty tableName are never recorded.
        if (tableName.isNullOrEmpty()) return null
        return columns.computeIfAbsent(tableName) { ChangeItem() }
    }

    fun findColumnChangeItem(xmlTag: XmlTag?): ChangeItem? {
        val tableName = xmlTag?.getAttributeValue("tableName")
        if (tableName.isNullOrEmpty()) return null
        return columns[tableName]
    }

    fun clear() {
        tables.clear()
        sequences.clear()
        columns.clear()
    }

    /**
     * Afterwards every non-empty item holds at least one create and one drop. For example, tables
     * with two creates and no drops becomes empty.
     */
    fun compact() {
        tables.compact()
        sequences.compact()
        columns.values.forEach { it.compact() }
    }

    class ChangeItem {

        val createChanges: MutableList<DefaultMutableTreeNode> = ArrayList()
        val dropChanges: MutableList<DefaultMutableTreeNode> = ArrayList()

        fun addCreateChange(path: DefaultMutableTreeNode) {
            createChanges.add(path)
        }

        fun addDropChange(path: DefaultMutableTreeNode) {
            dropChanges.add(path)
        }

        fun clear() {
            createChanges.clear()
            dropChanges.clear()
        }

        // Only a pair of create and drop changes is kept as antagonists
        fun compact() {
            if (createChanges.isEmpty() || dropChanges.isEmpty()) {
                clear()
            }
        }

        val isEmpty: Boolean
            get() = createChanges.isEmpty() && dropChanges.isEmpty()

        /**
         * The node is removed from both lists because the caller need not know its side. If either
         * list then becomes empty, the whole item is cleared; for example, removing the only drop
         * from one create plus one drop leaves nothing.
         */
        fun removeNode(selectedNode: DefaultMutableTreeNode) {
            createChanges.remove(selectedNode)
            dropChanges.remove(selectedNode)
            if (createChanges.isEmpty() || dropChanges.isEmpty()) {
                clear()
            }
        }
    }
}
