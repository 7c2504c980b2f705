/*
 * Stops a project's session on request by calling terminate on its SessionHost with a value built
 * from k.ManualTermination.
 */
package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.host.SessionHost
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.Z.k
import com.jetbrains.rd.platform.codeWithMe.Z.p

object SessionStopper {
  fun stopSession(project: Project) {
    with(SessionHost.getInstance(project)) {
      terminate(p(k.ManualTermination, null))
    }
  }
}
