/*
 * Upgrades Ktor in a project in two phases: it first asks every migration step to prepare its
 * changes for each module, with nested progress reporting, and only then applies all prepared
 * actions together inside one write action. While the actions run, the project's automatic
 * import-adding setting is switched off and restored afterwards, and the project is then
 * refreshed.
 */
package io.ktor.ide.updates

import com.intellij.openapi.application.writeAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.externalSystem.autoimport.ProjectRefreshAction
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.settings.KtorSettings
import io.ktor.ide.updates.migration.step.KtorMigrationStep
import io.ktor.ide.utils.KtorVersionModel

class KtorMigrator(private val project: Project, private val migrationSteps: List<KtorMigrationStep>, private val newKtorVersion: KtorVersionModel) {
    /**
     * Saves the current auto-import value, turns it off, and returns a closure that puts the saved
     * value back.
     */
    private fun restorerAutoImport(): () -> Unit {
        val autoImportsSetting = KtorSettings.getInstance(project).autoAddImports

        KtorSettings.getInstance(project).autoAddImports = false

        return {
            KtorSettings.getInstance(project).autoAddImports = autoImportsSetting
        }
    }

    suspend fun startMigration(modulesWithKtor: List<Module>) {
        // Result order is module first, then step: 2 modules with 3 steps give 6 actions.
        val actionsToRun = reportProgress(modulesWithKtor.size) migratingReport@{ modulesProgress ->
            modulesWithKtor.flatMap { module ->
                modulesProgress.itemStep(KtorStarterBundle.message("ktor.progress.text.migrating.module", module.name)) {
                    reportProgress(migrationSteps.size) migrationReport@{ migrationProgress ->
                        return@migrationReport migrationSteps.map { migrationProgress.itemStep(it.name) { it.prepare(module) } }
                    }
                }
            }
        }

        val restoreSettings = restorerAutoImport()

        writeAction {
            val name = KtorStarterBundle.message("action.MigrateKtorAction.update.text", newKtorVersion)

            // Wrapping all actions in one command groups them under the version-named label.
            CommandProcessor.getInstance().executeCommand(
                project,
                Runnable { actionsToRun.forEach { it.run() } },
                name,
                null
            )
        }

        restoreSettings()
        // Asks the external build system to re-sync the project after the changes.
        ProjectRefreshAction.Manager.refreshProject(project)
    }
}
