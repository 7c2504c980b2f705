// Stand-in for the host platform's SequentialProgressReporter: reports work done in steps, one after another.
package com.intellij.platform.util.progress

interface SequentialProgressReporter {
  suspend fun <T> nextStep(endFraction: Int, text: String? = null, action: suspend () -> T): T = action()

  suspend fun <T> indeterminateStep(text: String? = null, action: suspend () -> T): T = action()
}
