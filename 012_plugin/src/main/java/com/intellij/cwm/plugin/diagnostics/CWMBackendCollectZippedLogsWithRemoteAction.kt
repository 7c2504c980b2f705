/*
 * Backend diagnostics action that zips logs, optionally including client logs, and is shown only
 * for an open project with at least one remote client session. update runs off the UI thread and
 * gates visibility through canCollectRemoteLogs, collectLogs hands the work to collectLogsBackend,
 * and the product name is read from PlatformSplitBundle under messageKey.
 */
package com.intellij.cwm.plugin.diagnostics

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.CollectZippedLogsWithRemoteActionBase
import com.jetbrains.rdserver.diagnostics.collectLogsBackend
import java.io.File

class CWMBackendCollectZippedLogsWithRemoteAction : CollectZippedLogsWithRemoteActionBase(), DumbAware {
    override fun getActionUpdateThread(): ActionUpdateThread {
        // BGT lets update query client sessions on a background thread instead of the UI thread.
        return ActionUpdateThread.BGT
    }

    override fun update(e: AnActionEvent) {
        val project = e.project
        // A null project hides the action, so the application-wide branch of canCollectRemoteLogs
        // is never reached from here.
        e.presentation.isEnabledAndVisible = project != null && canCollectRemoteLogs(project);
    }

    override fun getProductName(project: Project?) : String {
        return PlatformSplitBundle.getMessage(messageKey)
    }

    override suspend fun collectLogs(project: Project?, collectClientLogs: Boolean): File? {
        return collectLogsBackend(project, collectClientLogs)
    }

    override fun canCollectRemoteLogs(project: Project?): Boolean {
        // With no project, remote sessions are looked up across the whole application.
        val sessions = if (project != null) project.sessions(ClientKind.REMOTE) else application.sessions(ClientKind.REMOTE)
        return !sessions.isEmpty()
    }

    companion object {
        private val messageKey = ""
    }
}
