/*
 * Reports execution actions as suppressed from the client's run permission: while
 * isBuildModelEnabled() is null, lacking run access suppresses them; otherwise, having run access
 * does.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.ExecutionActionSuppressor
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.services.ThinClientPermissionHost

class ThinClientExecutionActionSuppressor : ExecutionActionSuppressor {
  override fun isSuppressed(project: Project): Boolean {
    val flag = isBuildModelEnabled()
    val hasRunAccess = ThinClientPermissionHost.getInstance().hasRunAccess()
    return if (flag == null) !hasRunAccess else hasRunAccess
  }
}
