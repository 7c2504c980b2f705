// Stand-in for the Docker plug-in's CliExecutor: runs a command line tool and collects its output lines.
package com.intellij.docker.cli

import com.intellij.docker.agent.cli.ProcessResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File

class CliExecutor(val exePath: String) {
  @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
  fun execAsyncWithResult(args: List<String>, environmentVariables: Map<String, String> = emptyMap(), workingDir: String? = null): Deferred<ProcessResult> =
    GlobalScope.async(Dispatchers.IO) {
      val builder = ProcessBuilder(listOf(exePath) + args)
      builder.environment().putAll(environmentVariables)
      workingDir?.let { builder.directory(File(it)) }
      val process = builder.start()
      process.outputStream.close()
      val stderr = async { process.errorStream.readBytes().decodeToString() }
      val stdout = process.inputStream.readBytes().decodeToString()
      ProcessResult(process.waitFor(), stdout.lines().dropLastWhile { it.isEmpty() }, stderr.await().lines().dropLastWhile { it.isEmpty() })
    }
}
