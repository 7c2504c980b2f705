// Stand-in for the frontend client library's project-session lookup as a plain function.
@file:JvmName("FrontendProjectSessionsKt")

package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

/** The session of the current client in [project]. */
fun getFrontendProjectSession(project: Project): ClientProjectSession = project.frontendProjectSession
