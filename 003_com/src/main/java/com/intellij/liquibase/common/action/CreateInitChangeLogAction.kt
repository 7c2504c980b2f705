/*
 * Opens the initial-changelog version of the diff changelog dialog and prefills it from whatever
 * the triggering event carries. The persistence unit, the data store and any selected entity
 * classes are each read from the event. Each one that is present is pushed into the dialog's
 * panel. Anything missing is left at the dialog's own defaults.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.action.getActionEntityClasses
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.gui.InitChangeLogDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project

class CreateInitChangeLogAction : CreateDiffChangeLogAction() {

    companion object {
        const val ID = "CreateInitLiquibaseChangeLog"
    }

    override val diffDialogTitle: String = LiquibaseResourceBundle.message("liquibase.init.changelog")

    override fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
        // The configurePanel lambda receives the dialog's panel, so all prefilling happens against
        // that panel rather than on the action itself.
        return InitChangeLogDialog(project, configurePanel = { gui ->
            (e.getData(StructureKeys.ORM_UNIT))?.let { gui.setSelectedPersistenceUnit(it.name) }
            EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)?.let {
                gui.sourceDbField.selectByDataSourceId(it.id)
                // The type combo gets the main type derived from the store's database type, not
                // the raw type value.
                gui.sourceDbTypeField.selectedItem = DbType.getMainType(it.dbProperties.type)
            }
            val selectedEntityClasses = getActionEntityClasses(e)
            if (selectedEntityClasses.isNotEmpty()) {
                // Only a non-empty selection narrows the scope to those entities; with nothing
                // selected the dialog keeps its default scope.
                gui.setSearchScope(DiffScope.SelectedEntities, selectedEntityClasses.map { psiClass -> EntityPsi.getInstance(psiClass) })
                // doClick fires the button's listeners as a user press would, so the source
                // switches to the model.
                gui.sourceModelBtn.doClick()
            }
        })
    }
}
