/*
 * Wraps the run-context action for one executor so that local-client calls run it directly, while
 * remote calls run it only when their session has full run access.
 */
package com.jetbrains.rdserver.execution

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.Executor
import com.intellij.execution.actions.RunContextAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.AnActionWrapper
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rdserver.permissions.ClientPermissionManager

abstract class AbstractRunDebugAction(executor: Executor) : AnActionWrapper(RunContextAction(executor)) {

  override fun actionPerformed(e: AnActionEvent) {
    // Local callers bypass the session permission check entirely.
    if (ClientId.isCurrentlyUnderLocalId) {
      super.actionPerformed(e)
      return
    }

    // Remote clients may only run or debug with full run access
    val project = e.project ?: return
    // With no project or current session, the action silently does nothing, as it does for any
    // access level below FullAccess.
    val session = ClientSessionsUtil.getCurrentSession(project) ?: return
    if (ClientPermissionManager.getInstance(session).runAccess == RunAccessLevel.FullAccess) {
      super.actionPerformed(e)
    }
  }
}
