package com.intellij.re.ui

/** The column nodes of one table: columns already mapped in the entity, new columns, and references from other tables. */
class DbColumnNodesStore {
    /**
     * Each list is empty until the store is filled.
     */
    var migratedColumnNodes: List<DbColumnTreeNode> = emptyList()
    var newColumnNodes: List<DbColumnTreeNode> = emptyList()
    var referenceColumns: List<DbColumnTreeNode> = emptyList()
}
