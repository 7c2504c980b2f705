// Stand-in for the host platform's TargetEnvironmentRequest.
package com.intellij.execution.target

import com.intellij.execution.Platform
import com.intellij.execution.target.value.TargetValue

interface TargetEnvironmentRequest {
  val targetPlatform: TargetPlatform

  /** The configuration of the target the request is for; null for one that has none (this machine). */
  val configuration: TargetEnvironmentConfiguration?
    get() = null

  /** The ports of the target that the run needs reached from this machine. */
  val targetPortBindings: MutableSet<TargetEnvironment.TargetPortBinding>
    get() = portBindingsOf(this)

  companion object {
    /** The port bindings that each request asks for. */
    private val bindings = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TargetEnvironmentRequest, MutableSet<TargetEnvironment.TargetPortBinding>>())

    private fun portBindingsOf(request: TargetEnvironmentRequest): MutableSet<TargetEnvironment.TargetPortBinding> =
      bindings.getOrPut(request) { LinkedHashSet() }
  }

  interface Volume {
    val platform: Platform

    val volumeId: String

    fun createUpload(localPath: String): TargetValue<String>
  }
}
