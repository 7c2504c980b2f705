// Stand-in for the host platform's TargetProgressIndicator.
package com.intellij.execution.target

import com.intellij.openapi.util.Key

interface TargetProgressIndicator {
  fun addText(text: String, key: Key<*>)

  fun isCanceled(): Boolean = false

  fun stop() {}

  fun isStopped(): Boolean = false
}
