// Stand-in for the host platform's IdeStarter: the starter of the ordinary IDE, which opens the projects the command
// line names. The stand-in host has opened its project already.
package com.intellij.idea

import com.intellij.ide.CommandLineProcessor
import com.intellij.openapi.application.ModernApplicationStarter

open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    val result = CommandLineProcessor.processExternalCommandLine(args, null).future.await()
    check(result.returnCode == 0) { result.message ?: "cannot start" }
  }
}
