package com.intellij.re.ui

import kotlinx.coroutines.CoroutineScope

// Fills the columns table with the loaded column nodes
internal class ReColumnsDialogInitTreeTableClosure2(
    private val dialog: ReColumnsDialog,
    private val columnNodesStore: DbColumnNodesStore
) : suspend (CoroutineScope) -> Unit {
    /**
     * The receiver scope is not used. The table is filled from the store in whatever context runs
     * this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.dbColumnsTable.initDbColumns(columnNodesStore)
    }
}
