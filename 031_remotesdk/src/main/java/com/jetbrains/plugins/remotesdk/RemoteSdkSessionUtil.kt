@file:JvmName("RemoteSdkSessionUtil")

package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.remote.RemoteSdkException
import com.intellij.ssh.ConnectionBuilder
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Make sure connection can be established
 *
 * @param project project for the modal progress window shown when no progress indicator is present
 * @throws com.intellij.remote.RemoteSdkException if connection cannot be established
 */
fun ConnectionBuilder.checkConnection(project: Project? = null) {
  // With an indicator already present the check runs inline on this thread; otherwise a modal
  // progress task is shown.
  val progressIndicator = ProgressManager.getInstance().progressIndicator
  if (progressIndicator != null) {
    doCheckConnection(progressIndicator, this)
  }
  else {
    val task = CheckConnectionModalTask(project, this)
    // The modal task is started through invokeAndWait, so by the next line run has finished and
    // any failure is stored.
    ApplicationManager.getApplication().invokeAndWait(Runnable { ProgressManager.getInstance().run(task) })
    task.checkConnectionResult()
  }
}

/**
 * Blocks current thread trying to establish connection to the builder's host
 */
fun ConnectionBuilder.checkConnectionInBackground() = doCheckConnection(ProgressManager.getInstance().progressIndicator, this)

internal fun doCheckConnection(pi: ProgressIndicator?, connectionBuilder: ConnectionBuilder) {
  val host = connectionBuilder.host

  // the connection error is returned from the pooled task and rethrown by the waiting thread
  val connectionFuture = ApplicationManager.getApplication().executeOnPooledThread(Callable {
    pi?.text = RemoteSdkBundle.message("progress.text.connecting.to.0", host)

    try {
      // Opening and immediately closing an SFTP channel, with 60 passed as its timeout argument,
      // proves the connection works.
      connectionBuilder.openSftpChannel(60).close()
      null
    }
    catch (e: Exception) {
      RemoteSdkException(RemoteSdkBundle.message("dialog.message.error.connecting.to.remote.host.0", host), e)
    }
  })
  // Polls every 100 ms so a cancelled indicator stops the wait; the pooled connect attempt is not
  // interrupted and keeps running.
  while (!connectionFuture.waitForConnection(RemoteSdkUtil.TEST_CONNECTION_POLL_TIMEOUT)) {
    pi?.checkCanceled()
  }
}

/**
 * Returns true once the future completes without error, false on timeout, and throws the
 * RemoteSdkException the task produced.
 */
private fun Future<RemoteSdkException?>.waitForConnection(timeout: Long, unit: TimeUnit = TimeUnit.MILLISECONDS): Boolean {
  try {
    val exception = get(timeout, unit)
    if (exception != null) {
      throw exception
    }
    else {
      return true
    }
  }
  catch (ignored: TimeoutException) {
  }
  catch (e: InterruptedException) {
    // Interruption or cancellation of the wait is reported as a cancelled process.
    throw ProcessCanceledException(e)
  }
  catch (e: CancellationException) {
    throw ProcessCanceledException(e)
  }

  return false
}
