/*
 * Returns the project's CwmSessionService, but first throws a service-not-found error whenever
 * RuntimeFlags.current() is non-null.
 */
package com.intellij.cwm.plugin.authtoken

import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceNotFoundError
import com.intellij.openapi.project.Project

object PluginServices {
    fun getPluginService(project: Project): CwmSessionService {
        if (RuntimeFlags.current() != null) serviceNotFoundError(project, CwmSessionService::class.java)
        return project.service<CwmSessionService>()
    }

}
