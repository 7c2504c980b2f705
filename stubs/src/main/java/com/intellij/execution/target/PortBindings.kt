// Stand-in for the host platform's port bindings of target environments: ports of a target reached through local
// ports.
@file:JvmName("PortBindings")

package com.intellij.execution.target

/** A host and port. */
data class HostPort(val host: String, val port: Int)

/** A port of the target and the local port it is reached through. */
data class ResolvedPortBinding(val localEndpoint: HostPort, val targetEndpoint: HostPort)

val ResolvedPortBinding.localPort: Int get() = localEndpoint.port

/** The binding of the environment that forwards this target port; null when it forwards none. */
fun TargetEnvironment.findTargetPortBinding(targetPort: Int): ResolvedPortBinding? =
  targetPortBindings.entries.firstOrNull { it.key.target == targetPort }?.value
