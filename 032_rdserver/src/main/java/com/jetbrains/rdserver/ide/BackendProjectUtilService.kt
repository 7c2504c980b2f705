/*
 * Routes project-window focus requests by client: a shared static state gates every request,
 * callers with no session or a local session get the platform behaviour, and remote clients get a
 * protocol event instead.
 */
package com.jetbrains.rdserver.ide

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.impl.ProjectUtilService
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.getProjectViewModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.getProtocolModel

class BackendProjectUtilService(project: Project) : ProjectUtilService(project) {
    companion object {
        /**
         * Shared by all instances; while it is null, every focus request is dropped.
         */
        private var state: String? = null

        init {
            // Runs once when the companion loads, so the state starts non-null and focusing is
            // enabled.
            if (getState() == null) setState("")
        }

        @JvmStatic
        fun setState(v: String?) {
            state = v
        }

        @JvmStatic
        fun getState(): String? {
            return state
        }
    }

    override fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
        val currentState = getState()
        val projectSession: ClientProjectSession? = ClientSessionsManager.getProjectSession(project, ClientId.current)
        if (currentState == null) {
            return
        }
        // When no session exists for the current ClientId, the local window is focused as well.
        if (projectSession == null || projectSession.isLocal) {
            super.focusProjectWindow(stealFocusIfAppInactive)
        }
        else {
            // A remote client gets the request forwarded over the protocol
            val projectViewModel = projectSession.getProtocolModel().getProjectViewModel()
            projectViewModel.focusProjectWindow.fire(stealFocusIfAppInactive)

            // Whether the state is reset after forwarding depends on ActionTimestamp.
            if (ActionTimestamp.shouldResetState()) {
                setState("")
            }
        }
    }
}
