package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration

/** Emulates a slow UI: holds the event dispatch thread for the set delay once a second, until the delay changes. */
internal class ConnectionWidgetDelayableUiProcessor(private val scope: CoroutineScope) {
  private val delays = MutableStateFlow<Duration?>(null)

  fun launchUiDelaysProcessor() {
    scope.launch {
      // collectLatest cancels the running loop when a new delay arrives, so only one loop runs at
      // a time.
      delays.collectLatest { DelayLoop().run(it) }
    }
  }

  /** A delay of zero or less stops the emulation. */
  fun setDelay(delay: Duration) {
    delays.value = delay.takeIf { it.isPositive() }
  }
}
