package io.ktor.ide.updates

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.project.Project
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.KtorFusCollectors
import io.ktor.ide.utils.KtorVersionModel

/**
 * Why a migration did not run, told to the user by a notification.
 */
enum class MigrationStatus(private val messageKey: String) {
  NETWORK_ERROR("ktor.migration.status.network.error"),
  LATEST_VERSION_NOT_FOUND("ktor.migration.status.latest.version.not.found"),
  NO_MODULES("ktor.migration.status.no.modules");

  /**
   * Shown as a warning under the errors group of the project.
   */
  fun report(project: Project) {
    Notifications.Bus.notify(
      Notification(
        KtorStarterBundle.message("ktor.notification.groups.errors"),
        KtorStarterBundle.message("ktor.migration.status.title"),
        KtorStarterBundle.message(messageKey),
        NotificationType.WARNING,
      ),
      project,
    )
  }
}

/**
 * Runs a migration from one version to another and logs its start and its end, with whether it ended normally.
 */
suspend fun fusStatisticsForMigration(from: KtorVersionModel, to: KtorVersionModel, migration: suspend () -> Unit) {
  KtorFusCollectors.KTOR_FUS_MIGRATION_STARTED.log(from.toString(), to.toString())
  // Stays false when the migration throws or is cancelled.
  var succeeded = false
  try {
    migration()
    succeeded = true
  }
  finally {
    // The end is logged on every exit. A failure is still rethrown after it.
    KtorFusCollectors.KTOR_FUS_MIGRATION_FINISHED.log(from.toString(), to.toString(), succeeded)
  }
}
