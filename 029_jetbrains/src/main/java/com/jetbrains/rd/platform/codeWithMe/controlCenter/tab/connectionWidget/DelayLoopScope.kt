/*
 * Blocks the EDT for uiDelay by running SleepLoop there, checking the caller's scope for
 * cancellation between sleeps.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.Duration

internal class DelayLoopScope(
  private val uiDelay: Duration,
  private val threadSleepDelay: Long,
) {
  suspend fun run(scope: CoroutineScope) {
    withContext(Dispatchers.EDT) {
      // The caller's scope is passed, not this withContext block's own scope, so that is the scope
      // SleepLoop checks.
      SleepLoop(uiDelay, scope, threadSleepDelay).run()
    }
  }
}
