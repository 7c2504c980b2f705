/*
 * Mirrors UI freeze events into the shared backendUnresponsive flag on
 * UnattendedHostUiDiagnosticsService. The flag is true from a freeze's start until it finishes.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import java.nio.file.Path

internal class UnattendedHostUiFreezeListener : IdePerformanceListener {
  override fun uiFreezeStarted(reportDir: Path) {
    UnattendedHostUiDiagnosticsService.backendUnresponsive = true
  }

  override fun uiFreezeFinished(durationMs: Long, reportDir: Path?) {
    UnattendedHostUiDiagnosticsService.backendUnresponsive = false
  }
}
