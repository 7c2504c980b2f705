// Stand-in for the host platform's LanguageRuntimeType and its Introspectable.
package com.intellij.execution.target

import com.intellij.execution.process.ProcessOutput
import java.util.concurrent.CompletableFuture

abstract class LanguageRuntimeType<C>(val id: String) {
  abstract class Introspectable {
    open val targetPlatform: CompletableFuture<TargetPlatform>?
      get() = null

    abstract fun promiseEnvironmentVariable(varName: String): CompletableFuture<String?>

    abstract fun promiseExecuteScript(script: List<String>): CompletableFuture<ProcessOutput>
  }
}
