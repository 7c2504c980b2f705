/*
 * Wraps a connection check in a cancellable modal progress task titled with the builder's host;
 * run records any RemoteSdkException, and checkConnectionResult rethrows it once the task has
 * finished.
 */
package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.ConnectionBuilder

internal class CheckConnectionModalTask(project: Project?, val connectionBuilder: ConnectionBuilder) :
    Task.Modal(project, RemoteSdkBundle.message("dialog.title.connecting.to", connectionBuilder.host), true) {

  /**
   * Volatile because run writes it and checkConnectionResult reads it, possibly on different
   * threads.
   */
  @Volatile private var exception: RemoteSdkException? = null

  override fun run(pi: ProgressIndicator) {
    try {
      doCheckConnection(pi, connectionBuilder)
    }
    catch (e: RemoteSdkException) {
      exception = e
    }
  }

  fun checkConnectionResult(): Nothing? {
    val exception = this.exception
    if (exception != null) {
      throw exception
    }
    return null
  }
}
