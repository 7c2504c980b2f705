// Stand-in for the host platform's IdePerformanceListener: told when the UI freezes and when it runs again.
package com.intellij.diagnostic

import java.nio.file.Path

interface IdePerformanceListener {
  fun uiFreezeStarted(reportDir: Path) {}

  fun uiFreezeFinished(durationMs: Long, reportDir: Path?) {}
}
