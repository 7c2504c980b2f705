/*
 * Base for an action that collects logs into a file. Subclasses supply the product name, whether
 * remote logs may be collected, and the collection itself, which may return null. Performing the
 * action launches a coroutine on the EDT that runs a separate closure with the project, this
 * action and the event.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.jetbrains.annotations.Nls

abstract class CollectZippedLogsWithRemoteActionBase : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
  companion object {
    const val NOTIFICATION_GROUP_ID: String = ""
  }

  @Nls
  abstract fun getProductName(project: Project?): String

  abstract fun canCollectRemoteLogs(project: Project?): Boolean

  internal fun allowCollectingRemoteLogs(project: Project?): Boolean {
    return canCollectRemoteLogs(project)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project
    // With no project the coroutine falls back to the eternal lifetime, so no project closing
    // cancels it.
    val lifetime = project?.lifetime ?: Lifetime.Eternal

    lifetime.launch(Dispatchers.EDT, action = CollectZippedLogsWithRemoteActionBaseActionPerformedClosure(project, this, e))
  }

  abstract suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File?
}
