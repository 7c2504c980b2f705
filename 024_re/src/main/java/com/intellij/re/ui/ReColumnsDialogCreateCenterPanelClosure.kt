/*
 * Reloads the column tree when a table is chosen in the tables loader panel. The work runs in the
 * dialog's coroutine scope with its root pane's modality state, so EDT steps can run while the
 * modal dialog is open.
 */
package com.intellij.re.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.structure.core.Relation

internal class ReColumnsDialogCreateCenterPanelClosure(private val dialog: ReColumnsDialog) : DbTablesLoaderPanel.TableActionListener {
    override fun actionPerformed(table: Relation?) {
        dialog.coroutineScope
            .launch(ModalityState.stateForComponent(dialog.rootPane).asContextElement()) {
                val selectedDbProperties = dialog.selectTablePanel.selectedDbProperties
                val dbType = selectedDbProperties?.type
                // Without a table, or without a database type for the selected connection, the
                // columns table is cleared on the EDT instead.
                if (table != null && dbType != null) {
                    dialog.initTreeTable(table, dbType)
                } else withContext(Dispatchers.EDT) {
                    dialog.dbColumnsTable.clearAllNodes()
                }
            }
    }
}
