// Stand-in for the host platform's application starters: what runs when the IDE is started with a command name
// (the name is the first argument), and the starter that exits the application.
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  /** 1: no modality needed, 2: any modality, 3: not on the event thread. */
  val requiredModality: Int get() = 1
  val isHeadless: Boolean get() = false
  val canProcessExternalCommandLine: Boolean get() = false

  @Deprecated("Use start")
  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    CliResult(1, "this starter takes no command lines")
}

/** A starter that runs in a coroutine. */
abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)

  final override fun main(args: List<String>) = throw UnsupportedOperationException("a modern starter runs through start()")
}

object ExitStarter {
  /** Ends the application without asking anyone. */
  fun forceExitApplication() = ApplicationManager.getApplication().exit(true, true, false)
}
