// Stand-in for the remote-development launcher's DeployErrorProcessor: runs a deploy step with progress and reports its failure.
package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import kotlin.coroutines.cancellation.CancellationException

object DeployErrorProcessor {
  private val LOG = Logger.getInstance(DeployErrorProcessor::class.java)

  /** Returns the step's result, or null when it failed; the failure is logged. */
  suspend fun <T> runDeployActionWithProgressAndErrorHandling(action: suspend (ProgressIndicator) -> T): T? =
    try {
      action(EmptyProgressIndicator())
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      LOG.warn("Deploy step failed", e)
      null
    }
}
