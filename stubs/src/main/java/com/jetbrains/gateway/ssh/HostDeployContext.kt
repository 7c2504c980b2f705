// Stand-in for the remote-development launcher's HostDeployContext: what a deploy to one host has gathered so far.
package com.jetbrains.gateway.ssh

interface HostDeployContext<T> {
  val config: T?
  val deployData: HostDeployInputs?
  val hostAccessor: HighLevelHostAccessor?
  val remoteProjectPath: String?
}
