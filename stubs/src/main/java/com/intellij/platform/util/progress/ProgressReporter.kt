// Stand-in for the host platform's ProgressReporter: reports the steps of work done in a coroutine (nothing is shown by the stand-in host).
package com.intellij.platform.util.progress

interface ProgressReporter {
  suspend fun <T> itemStep(text: String? = null, action: suspend () -> T): T = action()
}
