// Stand-in for the host platform's handle of a sequential progress step.
package com.intellij.platform.util.progress

class StepHandle internal constructor(val reporter: SequentialProgressReporter) : AutoCloseable {
  override fun close() {}
}
