// Stand-in for the host platform's command-line handling: the result of a command line and the processor that opens
// what a command line names in the running IDE.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CliResult(val returnCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}

class CommandLineProcessorResult(val future: Deferred<CliResult>)

object CommandLineProcessor {
  /** Checks that each path the command line names (relative to [currentDirectory]) exists; the stand-in opens nothing. */
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val base = currentDirectory?.let(Path::of) ?: Path.of("")
    val missing = args.filterNot { it.startsWith("-") }.filterNot { Files.exists(base.resolve(it)) }
    val result = if (missing.isEmpty()) CliResult.OK else CliResult(1, "cannot open " + missing.joinToString())
    return CommandLineProcessorResult(CompletableDeferred(result))
  }
}

/** The application starter registered under this command name, if any. */
fun findStarter(key: String): ApplicationStarter? = standin.host.AppStarters.find(key)
