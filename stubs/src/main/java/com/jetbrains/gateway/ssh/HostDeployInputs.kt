// Stand-in for the remote-development launcher's HostDeployInputs: the deploy data, from host info to a fully specified target.
package com.jetbrains.gateway.ssh

import com.jetbrains.gateway.ssh.deploy.DeployTargetInfo

sealed class HostDeployInputs {
  open class WithHostInfo(val hostInfo: HostInfo) : HostDeployInputs()

  open class WithDeployedWorker(val hostAccessor: HighLevelHostAccessor, hostInfoInputs: WithHostInfo) : WithHostInfo(hostInfoInputs.hostInfo) {
    fun upgrade(remoteProjectPath: String, deployTarget: DeployTargetInfo): FullySpecified = FullySpecified(remoteProjectPath, deployTarget, this)
  }

  class FullySpecified(val remoteProjectPath: String, val deployTarget: DeployTargetInfo, workerInputs: WithDeployedWorker) :
    WithDeployedWorker(workerInputs.hostAccessor, workerInputs)
}
