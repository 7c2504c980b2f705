// Stand-in for the host platform's LanguageRuntimeType, its Introspectable and its volume descriptors.
package com.intellij.execution.target

import com.intellij.execution.process.ProcessOutput
import java.util.concurrent.CompletableFuture

abstract class LanguageRuntimeType<C>(val id: String) {
  /** A folder of a language runtime that a run uploads or downloads. */
  data class VolumeDescriptor(val type: VolumeType, val wizardLabel: String, val description: String, val browsingTitle: String,
                              val defaultPath: String)

  data class VolumeType(val id: String)

  abstract class Introspectable {
    open val targetPlatform: CompletableFuture<TargetPlatform>?
      get() = null

    abstract fun promiseEnvironmentVariable(varName: String): CompletableFuture<String?>

    abstract fun promiseExecuteScript(script: List<String>): CompletableFuture<ProcessOutput>
  }
}
