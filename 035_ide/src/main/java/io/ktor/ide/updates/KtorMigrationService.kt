/*
 * Finds modules whose Ktor version is older than a target and migrates them to it. The entry point
 * takes the lowest eligible version across the given modules and fetches the latest migration
 * description under a modal progress dialog. It then builds the steps for that version range, puts
 * a local history label and runs the migrator over all given modules. A module is eligible only if
 * it is not multiplatform and its lowest server or client version is below the target.
 */
package io.ktor.ide.updates

import com.intellij.history.LocalHistory
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.modules
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.platform.util.progress.reportSequentialProgress
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.getKtorClientVersion
import io.ktor.ide.getKtorServerVersion
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.updates.migration.step.BuildDependencyService
import io.ktor.ide.updates.migration.step.getMigrationStepsForModule
import io.ktor.ide.utils.KtorVersionModel
import org.jetbrains.kotlin.idea.base.facet.isMultiPlatformModule

fun tryPerformMigration(project: Project, modulesForMigration: List<Module>, availableKtorVersion: KtorVersionModel) {
    // Returns with no dialog when no module is below the target; otherwise modules at 2.1 and 2.3
    // give a starting version of 2.1.
    val currentVersion = modulesForMigration.minKtorVersion(availableKtorVersion) ?: return

    runWithModalProgressBlocking(project, KtorStarterBundle.message("ktor.migration.progress.title", availableKtorVersion)) {
        reportSequentialProgress(100) { reporter ->
            val migration = reporter.indeterminateStep(KtorStarterBundle.message("ktor.progress.text.getting.latest.migration.for.ktor.server")) {
                KtorGeneratorWebAPI.getInstance().getLatestMigration()
            }
            // A null migration is reported as a network error and no project change is made.
            if (migration == null) {
                MigrationStatus.NETWORK_ERROR.report(project)
            } else {
                fusStatisticsForMigration(currentVersion, availableKtorVersion) {
                    val migrationSteps = migration.getMigrationStepsForModule(
                        BuildDependencyService.forProject(project),
                        availableKtorVersion,
                        currentVersion
                    )

                    // The label is placed before any edit, so the pre-migration state can be found
                    // in local history.
                    LocalHistory.getInstance().putSystemLabel(
                        project,
                        KtorStarterBundle.message("ktor.migration.started", availableKtorVersion)
                    )

                    // The migration gets all 100 progress units after the indeterminate fetch
                    // step.
                    reporter.nextStep(100) {
                        KtorMigrator(
                            project,
                            migrationSteps,
                            availableKtorVersion
                        ).startMigration(modulesForMigration)
                    }
                }
            }
        }
    }
}

fun modulesAvailableForMigration(project: Project, maxKtorVersion: KtorVersionModel): List<Module> {
    return project.modules.filter { module -> module.availableForMigration(maxKtorVersion) != null }
}

private fun Module.availableForMigration(maxKtorVersion: KtorVersionModel): KtorVersionModel? {
    if (isMultiPlatformModule) return null
    val ktorServerVersion = getKtorServerVersion()
    val ktorClientVersion = getKtorClientVersion()
    // A module with server 2.3 and client 2.0 counts as 2.0.
    val minKtorVersion = listOfNotNull(ktorServerVersion, ktorClientVersion).minOrNull()

    // Versions equal to or newer than the target give null, which excludes that module.
    return if (minKtorVersion != null && minKtorVersion < maxKtorVersion) {
        minKtorVersion
    } else null
}

/**
 * Ineligible modules are dropped first; if none remain, the result is null.
 */
private fun List<Module>.minKtorVersion(
    maxKtorVersion: KtorVersionModel
): KtorVersionModel? = this
    .mapNotNull { module -> module.availableForMigration(maxKtorVersion) }
    .minOrNull()
