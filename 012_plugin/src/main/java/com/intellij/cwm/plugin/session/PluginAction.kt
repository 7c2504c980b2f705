/*
 * Defines an action that stops the current project's session through SessionStopper. Its update
 * runs on a background thread and sets visibility from the project, its ProjectState and the count
 * of guest sessions.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAware
import com.intellij.util.application

class PluginAction : AnAction(), DumbAware {
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    override fun update(e: AnActionEvent) {
        val c = ConfigKeys.current()
        val project = e.project
        // When ProjectState gives no value, a non-null ConfigKeys value needs at least one guest
        // session, and a null one needs none.
        e.presentation.isEnabledAndVisible = when {
            project == null -> false
            ProjectState.getInstance(project).current() != null -> true
            else -> {
                val someHost = ClientSessionsUtil.sessions(application, ClientKind.GUEST)
                if (c != null) someHost.isNotEmpty() else someHost.isEmpty()
            }
        }
    }

    override fun actionPerformed(e: AnActionEvent) {
        // Does nothing when ConfigKeys.current() is null.
        ConfigKeys.current() ?: return
        val project = e.project ?: return
        SessionStopper.stopSession(project)
    }
}
