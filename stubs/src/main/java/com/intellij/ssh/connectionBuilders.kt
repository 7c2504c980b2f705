// Stand-in for the SSH plug-in's Kotlin entry to a connection builder for credentials.
@file:JvmName("RemoteCredentialsConnectionBuilders")

package com.intellij.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteCredentials

fun RemoteCredentials.connectionBuilder(project: Project? = null,
                                        progressIndicator: ProgressIndicator? = null,
                                        resolveHost: Boolean = true): ConnectionBuilder =
  RemoteCredentialsUtil.connectionBuilder(this, project)
