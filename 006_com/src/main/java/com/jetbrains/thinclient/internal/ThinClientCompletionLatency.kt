package com.jetbrains.thinclient.internal

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages

/** Measures how long the completion popup takes to fill; [flag] and [actionFlag] are guard flags that nothing sets. */
class ThinClientCompletionLatencyListenerService {
  @Volatile
  var watchStart: Long? = null
    private set

  fun startWatch() {
    // A nanoTime value means something only as a difference from a later nanoTime in this process.
    watchStart = System.nanoTime()
  }

  fun stopCurrentWatch() {
    // Null means no watch is running.
    watchStart = null
  }

  companion object {
    fun flag(): Int = 0

    fun actionFlag(): Int = 0
  }
}

/** Shows the completion latencies of [project]. */
class ThinClientCompletionLatencyReportDialog(private val project: Project) {
  fun show() {
    Messages.showInfoMessage(project, "No completion latencies were recorded.", "Completion Latency")
  }
}
