package io.ktor.ide.updates

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.hasKtorServerLibrary
import io.ktor.ide.plugins.add.KtorPluginsService

/**
 * Offers the migration of the project's Ktor modules to the latest Ktor release known.
 */
class MigrateKtorAction : AnAction() {
  /**
   * update runs off the UI thread, where the version and library checks are read.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(event: AnActionEvent) {
    val project = event.project
    val latest = KtorPluginsService.getMaxAvailableKtorVersion()
    event.presentation.isEnabledAndVisible = project != null && latest != null && project.hasKtorServerLibrary()
    // The text is set even when the action is hidden.
    if (latest != null) event.presentation.text = KtorStarterBundle.message("action.MigrateKtorAction.update.text", latest)
  }

  override fun actionPerformed(event: AnActionEvent) {
    val project = event.project ?: return
    // When no dialog is returned, nothing is shown.
    KtorMigrationDialog.of(project)?.show()
  }
}
