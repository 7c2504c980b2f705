package com.intellij.re.action.creation.entity

import com.intellij.database.psi.DbColumn
import com.intellij.database.psi.DbTable
import com.intellij.database.view.DatabaseContextFun
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.openapi.actionSystem.AnActionEvent

/** What the action was invoked on in the IDE's database view. */
internal object ReverseEngineeringActionUtils {
    /** The selected tables; a selected column stands for its table. */
    fun resolveDbTables(event: AnActionEvent): List<DbTable> =
        DatabaseContextFun.getSelectedDbElements(event.dataContext).mapNotNull {
            // Other element kinds are dropped. distinct counts a table once when the table and its
            // columns are both selected.
            when (it) {
                is DbTable -> it
                is DbColumn -> it.table
                else -> null
            }
        }.distinct()

    /** The data store of the data source that the selected tables belong to. */
    fun getSelectedDataStore(event: AnActionEvent): DataStore? {
        val project = event.project ?: return null
        // Only the first selected table's data source is used. With no table selected there is no
        // data store.
        val dataSource = resolveDbTables(event).firstOrNull()?.dataSource ?: return null
        return DataSourceLoader.getInstance(project).findDataStoreById(dataSource.uniqueId)
    }
}
