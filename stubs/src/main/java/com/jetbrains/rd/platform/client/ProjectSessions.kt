// Stand-in for the rd platform's client helpers: a client's session of the project with a given protocol id.
package com.jetbrains.rd.platform.client

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.getRdProjectId

fun ClientAppSession.getProjectSession(projectId: RdProjectId): ClientProjectSession? =
  getProjectSessions().firstOrNull { getRdProjectId(it.project) == projectId }
