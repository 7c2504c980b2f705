// Stand-in for the host platform's handle of a raw progress step.
package com.intellij.platform.util.progress

class RawProgressReporterHandle internal constructor(val reporter: RawProgressReporter) : AutoCloseable {
  override fun close() {}
}
