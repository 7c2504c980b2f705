package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.application.PathManager
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import java.nio.file.Files
import java.nio.file.Path

/** The control-centre tab that shows the backend's log. */
class OutputGatewayTab {
  /** A text control that shows the log once it is read. */
  fun getControl(lifetime: Lifetime): BeControl {
    val control = BeTextControlWithLanguage(null)
    // The control is returned without waiting for the log. The coroutine is bound to lifetime, so
    // it stops when the tab's lifetime ends.
    lifetime.launch { OutputGatewayTabGetControlClosure1x1x1(this@OutputGatewayTab, lifetime, control).invoke(this) }
    return control
  }

  /** The last lines of the backend's log (the empty text when there is none). */
  fun getLogs(): String {
    val log = Path.of(PathManager.getLogPath(), "idea.log")
    if (!Files.isRegularFile(log)) return ""
    // Reads the whole file into memory and keeps at most the last 1000 lines. A 300-line log comes
    // back whole, joined with "\n" whatever the file's separator.
    return Files.readAllLines(log).takeLast(MAX_LINES).joinToString("\n")
  }

  private companion object {
    const val MAX_LINES = 1000
  }
}
