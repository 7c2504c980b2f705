// Stand-in for the Docker plug-in's helpers: finding a tool on PATH and stopping on a cancelled progress.
package com.intellij.docker.utils

import com.intellij.docker.cli.CliExecutor
import com.intellij.openapi.progress.ProgressIndicator
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/** The full path of [name] on PATH (with the .exe suffix when [windows]), checked by [executorFactory]'s executor; else the bare name. */
fun tryFindExePath(name: String, windows: Boolean, executorFactory: (String) -> CliExecutor): String {
  val fileName = if (windows) "$name.exe" else name
  val found = System.getenv("PATH").orEmpty().split(File.pathSeparator).map { File(it, fileName) }.firstOrNull { it.canExecute() }
  return executorFactory(found?.path ?: fileName).exePath
}

fun throwCancellationExceptionIfCanceled(progress: ProgressIndicator) {
  if (progress.isCanceled) throw CancellationException("Cancelled")
}
