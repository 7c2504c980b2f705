/*
 * Describes an upload volume for an SSH target request: each createUpload call returns a value
 * whose local side is the given path and whose target side comes from uploadToServer once both the
 * connection builder and upload root promises resolve. The upload runs on the application
 * executor, and its result or any thrown error settles the returned promise.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.value.TargetValue
import com.intellij.ssh.ConnectionBuilder
import com.intellij.util.concurrency.AppExecutorUtil
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.resolvedPromise

internal class SshVolume(
  internal val request: SshRemoteEnvironmentRequest,
  internal val connectionBuilderPromise: Promise<ConnectionBuilder>,
  internal val uploadRootPromise: Promise<String>,
) : TargetEnvironmentRequest.Volume {

  /**
   * Derived from this instance's identity hash code, not from the request or paths.
   */
  override val volumeId: String = System.identityHashCode(this).toString()

  override fun createUpload(localPath: String): TargetValue<String> {
    return object : TargetValue<String> {
      /**
       * Lazy, so nothing is uploaded until getTargetValue is first called; later calls return the
       * same promise, giving one upload per created value.
       */
      private val targetPromise: Promise<String> by lazy {
        connectionBuilderPromise.thenAsync { connectionBuilder ->
          uploadRootPromise.thenAsync { uploadRoot ->
            val targetPath = AsyncPromise<String>()
            AppExecutorUtil.getAppExecutorService().execute {
              val targetPathString = try {
                uploadToServer(connectionBuilder!!, request.targetPlatform.platform, uploadRoot!!, localPath)
              }
              catch (t: Throwable) {
                targetPath.setError(t)
                return@execute
              }
              targetPath.setResult(targetPathString)
            }
            targetPath
          }
        }
      }

      override fun getLocalValue(): Promise<String> = resolvedPromise(localPath)

      override fun getTargetValue(): Promise<String> = targetPromise
    }
  }

  override val platform: Platform
    get() = request.targetPlatform.platform
}
