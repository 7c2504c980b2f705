// Stand-in for the host platform's TargetEnvironmentRequest.
package com.intellij.execution.target

import com.intellij.execution.ExecutionException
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

  /** The local folders that the run needs on the target. */
  val uploadVolumes: MutableSet<TargetEnvironment.UploadRoot>
    get() = uploadRootsOf(this)

  /** Connects to the target and gives the environment there, with a volume for each of [uploadVolumes]. */
  @Throws(ExecutionException::class)
  fun prepareEnvironment(progressIndicator: TargetProgressIndicator): TargetEnvironment =
    throw ExecutionException("No environment can be prepared for $this")

  companion object {
    /** The port bindings that each request asks for. */
    private val bindings = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TargetEnvironmentRequest, MutableSet<TargetEnvironment.TargetPortBinding>>())

    /** The upload roots that each request asks for. */
    private val uploadRoots = java.util.Collections.synchronizedMap(java.util.WeakHashMap<TargetEnvironmentRequest, MutableSet<TargetEnvironment.UploadRoot>>())

    private fun portBindingsOf(request: TargetEnvironmentRequest): MutableSet<TargetEnvironment.TargetPortBinding> =
      bindings.getOrPut(request) { LinkedHashSet() }

    private fun uploadRootsOf(request: TargetEnvironmentRequest): MutableSet<TargetEnvironment.UploadRoot> =
      uploadRoots.getOrPut(request) { LinkedHashSet() }
  }

  interface Volume {
    val platform: Platform

    val volumeId: String

    fun createUpload(localPath: String): TargetValue<String>
  }
}
