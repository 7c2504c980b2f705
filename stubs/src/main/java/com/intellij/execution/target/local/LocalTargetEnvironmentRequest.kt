// Stand-in for the host platform's LocalTargetEnvironmentRequest: a run on this machine.
package com.intellij.execution.target.local

import com.intellij.execution.Platform
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.execution.target.TargetPlatform

open class LocalTargetEnvironmentRequest : TargetEnvironmentRequest {
  override val targetPlatform: TargetPlatform =
    TargetPlatform(if (System.getProperty("os.name").startsWith("Windows")) Platform.WINDOWS else Platform.UNIX)
}
