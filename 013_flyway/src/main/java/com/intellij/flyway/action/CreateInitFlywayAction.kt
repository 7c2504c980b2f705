/*
 * Creates an initial Flyway versioned migration by reusing the diff-migration flow of
 * CreateDiffFlywayAction. It supplies its own title and an InitChangeLogDialog that is prefilled
 * from the action event. The prefill callback selects the persistence unit and the source database
 * and type from the event's data store, and switches to the model as source when entity classes
 * are selected.
 */
package com.intellij.flyway.action

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.action.getActionEntityClasses
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.util.ActionUtils
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.gui.InitChangeLogDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.SqlActionUtils
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project

class CreateInitFlywayAction : CreateDiffFlywayAction() {

    companion object {
        const val ID = "CreateInitFlyway"
    }

    override val diffDialogTitle = FlywayResourceBundle.message("flyway.init.versioned.migration")

    override fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
        // From the JPA palette diff place the dialog uses the generic init DDL title; everywhere
        // else it matches diffDialogTitle.
        val title = if (ActionUtils.isActionInPlace(e, "JpaPaletteDiffAction")) LiquibaseResourceBundle.message("init.ddl") else FlywayResourceBundle.message("flyway.init.versioned.migration")
        // The lambda prefills the new dialog; each step is skipped when its event data is missing.
        return InitChangeLogDialog(project, title) { dialog ->
            val unit = e.getData(StructureKeys.ORM_UNIT)
            unit?.let { dialog.setSelectedPersistenceUnit(it.name) }

            val store = EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)
            store?.let {
                dialog.sourceDbField.selectByDataSourceId(it.id)
                // The store's database type is reduced to its main type before being selected in
                // the combo box.
                dialog.sourceDbTypeField.selectedItem = DbType.getMainType(it.dbProperties.type)
                val isOnConsole = SqlActionUtils.isCurrentEditorDbConsole(project)
                // When the current editor is a database console, the type is locked to the
                // console's store.
                if (isOnConsole) dialog.sourceDbTypeField.isEnabled = false
            }
            val entityClasses = getActionEntityClasses(e)
            if (entityClasses.isNotEmpty()) {
                // Restricting the scope to the selected entities and clicking the model source
                // button makes the dialog start from the model instead of a database.
                dialog.setSearchScope(DiffScope.SelectedEntities, entityClasses.map { EntityPsi.getInstance(it) })
                dialog.sourceModelBtn.doClick()
            }
        }
    }
}
