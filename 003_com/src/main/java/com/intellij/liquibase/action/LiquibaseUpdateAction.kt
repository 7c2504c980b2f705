/*
 * Action that starts a Liquibase update. In global places and icon navigation, it is shown only
 * when the project supports Liquibase. In the database view popup, it is shown only when an RDBMS
 * data store is selected. Running it first checks for the Liquibase library, then hands off to the
 * update use case.
 */
package com.intellij.liquibase.action

import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.util.DiffHelper
import com.intellij.liquibase.common.LiquibaseHelper
import com.intellij.liquibase.common.action.LiquibaseAction
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

open class LiquibaseUpdateAction : LiquibaseAction() {

    companion object {
        const val ID = "RunLiquibaseUpdate"
    }

    override fun customUpdate(e: AnActionEvent, project: Project) {
        if (EventDataProviderEP.AGGREGATOR.isGlobalActionPlace(e) || isActionInPlace(e, "ICON_NAVIGATION_SECONDARY_BUTTON") || isActionInPlace(e, "ICON_NAVIGATION")) {
            e.presentation.setEnabledAndVisible(LiquibaseHelper.getInstance(project).isLiquibaseSupported(project))
        }

        // If a place matched both checks, this later one decides; places matching neither leave
        // the presentation unchanged.
        if (isActionInPlace(e, "DatabaseViewPopup")) {
            e.presentation.setEnabledAndVisible(EventDataProviderEP.AGGREGATOR_NOT_DEFAULT.getRdbmsDataStore(e) != null)
        }
    }

    override fun liquibaseActionUpdate(e: AnActionEvent, project: Project) {
    }

    override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.BGT
    }

    /**
     * Without the Liquibase library only a warning is shown. Otherwise the store comes from
     * AGGREGATOR, not from the non-default aggregator used in the popup check.
     */
    override fun doActionPerformed(e: AnActionEvent, project: Project) {
        if (!DiffHelper.hasLiquibaseLibrary(project)) {
            Messages.showWarningDialog(
                    project,
                    LiquibaseResourceBundle.message("liquibase.library.not.found.description"),
                    LiquibaseResourceBundle.message("liquibase.library.not.found")
            )
            return
        }
        JpaLiquibaseUpdateUseCase(e, project, EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)).launch()
    }
}
