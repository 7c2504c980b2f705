// Stand-in for the host platform's process helpers: waiting for a process and taking its output.
package com.intellij.execution.processTools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** The exit code and the whole output of a process that ran to its end. */
class ProcessExecutionResult(val exitCode: Int, val stdOut: ByteArray, val stdErr: ByteArray)

suspend fun Process.getBareExecutionResult(): ProcessExecutionResult = coroutineScope {
  outputStream.close()
  val stderr = async(Dispatchers.IO) { errorStream.readBytes() }
  val stdout = withContext(Dispatchers.IO) { inputStream.readBytes() }
  val exitCode = withContext(Dispatchers.IO) { waitFor() }
  ProcessExecutionResult(exitCode, stdout, stderr.await())
}

/** The standard output of a process that exited with 0; a failure with its error output otherwise. */
suspend fun Process.getResultStdout(): Result<ByteArray> {
  val result = getBareExecutionResult()
  return if (result.exitCode == 0) Result.success(result.stdOut)
  else Result.failure(IllegalStateException("Exit code ${result.exitCode}: ${result.stdErr.decodeToString()}"))
}
