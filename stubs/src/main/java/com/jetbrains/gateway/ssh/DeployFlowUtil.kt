// Stand-in for the remote-development launcher's deploy flow. Its worker is the plain shell accessor; it launches no
// backend or thin client, so a full deploy cycle makes no connection here.
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.rd.util.lifetime.Lifetime

object DeployFlowUtil {
  enum class ChecksConfig { NO_CHECKS, ALL_CHECKS }

  /** The worker on the host that the context's host info reaches, or null when the context has no host info yet. */
  suspend fun checkHostAndDeployWorker(progress: ProgressIndicator, context: HostDeployContext<*>, checks: ChecksConfig): HighLevelHostAccessor? {
    val inputs = context.deployData as? HostDeployInputs.WithHostInfo ?: return null
    val worker = ShellHostAccessor(inputs.hostInfo)
    if (checks == ChecksConfig.ALL_CHECKS) worker.guessOs()
    return worker
  }

  /** The thin client handle and host status of the started backend; null, since the stand-in starts none. */
  suspend fun fullDeployCycle(lifetime: Lifetime, inputs: HostDeployInputs.FullySpecified): Pair<Any, UnattendedHostStatus>? = null
}
