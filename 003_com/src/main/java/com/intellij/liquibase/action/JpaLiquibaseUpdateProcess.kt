/*
 * Runs a Liquibase update from the IDE. The use case shows the update dialog, maps its exit code
 * to the "update" or "updateSQL" command, and builds a process from the chosen changelog, RDBMS
 * store and options. It then runs that process in a child coroutine scope. The process shows its
 * command line in a run tab with Liquibase filters and publishes termination on the
 * LiquibaseUpdateListener topic.
 */
package com.intellij.liquibase.action

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.KillableProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.liquibase.common.LiquibaseUpdateProcess
import com.intellij.liquibase.common.LiquibaseUpdateResult
import com.intellij.liquibase.common.action.LiquibaseUpdateSuccessfulFilter
import com.intellij.liquibase.common.action.filter.LiquibaseChangeSetFilter
import com.intellij.liquibase.common.config.LogLevel
import com.intellij.liquibase.common.gui.JpaRunContentExecutor
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.liquibase.common.LiquibaseCoroutineScopeHolder
import com.intellij.liquibase.common.gui.LiquibaseUpdateDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import liquibase.ext.intellij.configuration.IdeaConfigurationValueProvider

private class JpaLiquibaseUpdateProcess(
        project: Project,
        myChangeLog: PsiFile,
        val dataStore: AbstractRdbmsStore,
        override val contexts: String?,
        override val labels: String?,
        override val logLevel: LogLevel?,
        override val liquibaseMainCommand: String = "update",
) : LiquibaseUpdateProcess(project) {

    override val changeLogFile: VirtualFile = myChangeLog.virtualFile
    /**
     * Throws if the changelog belongs to no module, so the process can only be built for a file
     * inside a module.
     */
    override val module: Module = ModuleUtilCore.findModuleForFile(myChangeLog)!!
    /**
     * Both getters are recomputed on each access, so the database properties are prepared from the
     * store's current properties every time.
     */
    override val properties get() = super.properties + IdeaConfigurationValueProvider.CONFIGS_MAP
    override val dbProperties get() = DbProperties.prepareDbProperties(project, dataStore.dbProperties)


    override suspend fun executeCommandLine(commandLine: GeneralCommandLine): LiquibaseUpdateResult {
        val processHandler = KillableProcessHandler(commandLine)
        with(JpaRunContentExecutor(project, processHandler).withTitle(LiquibaseResourceBundle.message("tab.title.liquibase.update"))) {
            withProcessAdapter(object : ProcessAdapter() {
                override fun processTerminated(event: ProcessEvent) {
                    // Subscribers on the project message bus learn that the process ended,
                    // together with the data store it ran against.
                    project.messageBus.syncPublisher(LiquibaseUpdateListener.TOPIC).processTerminated(dataStore, event)
                }
            })
            withIcon(AllIcons.Providers.Liquibase)
            withFilter(LiquibaseUpdateSuccessfulFilter())
            withFilter(LiquibaseChangeSetFilter(project))
            run()
        }
        // Success is returned once run() returns, without the process exit code; the process end
        // reaches subscribers only through the termination event.
        return LiquibaseUpdateResult.Success("")
    }
}

/**
 * The Liquibase update action's run: asks in [LiquibaseUpdateDialog] for the changelog, connection,
 * contexts, labels and log level, then runs the update (or updateSQL for "Show SQL") in a run tab.
 */
class JpaLiquibaseUpdateUseCase(private val event: AnActionEvent?, private val project: Project, private val dataStore: DataStore?) {
    /**
     * Nothing runs if the dialog closes with any other exit code, or if it gives no changelog or a
     * store that is not an AbstractRdbmsStore.
     */
    fun launch() {
        // Preselects the current file only when it is a Liquibase changelog; otherwise the dialog
        // starts without one.
        val changeLog = event?.getData(CommonDataKeys.PSI_FILE)?.takeIf { LiquibaseConstant.isLiquibaseChangeLog(it) }
        val dialog = LiquibaseUpdateDialog(project, changeLog, dataStore)
        dialog.show()
        val command = when (dialog.exitCode) {
            LiquibaseUpdateDialog.UPDATE_DB_CODE -> "update"
            LiquibaseUpdateDialog.SHOW_SQL_CODE -> "updateSQL"
            else -> return
        }
        val changeLogFile = dialog.getChangeLogFile() ?: return
        val store = dialog.getDataStore() as? AbstractRdbmsStore ?: return
        val process = JpaLiquibaseUpdateProcess(project, changeLogFile, store, dialog.getContexts(), dialog.getLabels(), dialog.getLogLevel(), command)
        LiquibaseCoroutineScopeHolder.childScope(project, "Liquibase update").launch {
            val result = process.run()
            if (result is LiquibaseUpdateResult.LaunchError) {
                // Only launch errors are reported. The dialog is shown on the EDT, and a null
                // message becomes empty text.
                withContext(Dispatchers.EDT) {
                    Messages.showErrorDialog(project, result.message ?: "", LiquibaseResourceBundle.message("liquibase.update"))
                }
            }
        }
    }
}
