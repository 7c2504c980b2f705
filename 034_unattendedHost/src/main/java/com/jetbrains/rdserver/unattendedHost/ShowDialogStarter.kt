package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** Opens one dialog of the host (the settings, the plug-ins or an action's), named on its command line. */
class ShowDialogStarter : ModernApplicationStarter() {
  override val canProcessExternalCommandLine: Boolean get() = true

  /** Shows the dialog, then ends the application once no project is open and nothing runs. */
  override suspend fun start(args: List<String>) {
    // The start arguments are handled as an external command line would be, then the closure runs
    // in a scope that waits for its children.
    processExternalCommandLine(args, null)
    coroutineScope { ShowDialogStarterStartClosure2().invoke(this) }
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult = withContext(Dispatchers.EDT) {
    // Only the second argument is passed on; it is null when missing.
    ShowDialogStarterProcessExternalCommandLineClosure2(args.getOrNull(1), this@ShowDialogStarter).invoke(this)
  }

  /** Runs the action with this id on the default project, as a click would; returns whether it ran. */
  fun invokeAction(actionId: String): Boolean {
    val action = ActionManager.getInstance().getAction(actionId) ?: return false
    val project = ProjectManager.getInstance().defaultProject
    // The context answers only PROJECT; every other key gives null.
    val context = DataContext { if (CommonDataKeys.PROJECT.`is`(it)) project else null }
    // A clone, so update cannot change the action's template presentation.
    val event = AnActionEvent.createFromDataContext("ShowDialogStarter", action.templatePresentation.clone(), context)
    action.update(event)
    // A disabled or hidden action is not performed and false is returned.
    if (!event.presentation.isEnabledAndVisible) return false
    action.actionPerformed(event)
    return true
  }
}
