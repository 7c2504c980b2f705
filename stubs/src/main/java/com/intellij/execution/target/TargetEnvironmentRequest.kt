// Stand-in for the host platform's TargetEnvironmentRequest.
package com.intellij.execution.target

import com.intellij.execution.Platform
import com.intellij.execution.target.value.TargetValue

interface TargetEnvironmentRequest {
  val targetPlatform: TargetPlatform

  interface Volume {
    val platform: Platform

    val volumeId: String

    fun createUpload(localPath: String): TargetValue<String>
  }
}
