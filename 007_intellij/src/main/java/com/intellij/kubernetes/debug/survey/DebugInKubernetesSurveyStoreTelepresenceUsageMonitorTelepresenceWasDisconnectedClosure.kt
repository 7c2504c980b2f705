/*
 * Handles a Telepresence disconnect. If the connect timer is still running, the disconnect came
 * inside its window, so the survey is allowed and the timer state is cleared.
 */
package com.intellij.kubernetes.debug.survey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate

/**
 * If the timer is still running, allows showing the survey and clears the timer.
 */
internal class DebugInKubernetesSurveyStoreTelepresenceUsageMonitorTelepresenceWasDisconnectedClosure(
  private val monitor: DebugInKubernetesSurveyStore.TelepresenceUsageMonitor,
  private val store: DebugInKubernetesSurveyStore
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    DebugInKubernetesSurveyStore.LOG.trace("monitor 1: telepresenceWasDisconnected() called")
    if (monitor.timerStarted.value) {
      DebugInKubernetesSurveyStore.LOG.trace("monitor 1: telepresenceWasDisconnected: call allowShowingSurveyAndCancelMonitoring()")
      store.allowShowingSurveyAndCancelMonitoring()
      DebugInKubernetesSurveyStore.LOG.trace("monitor 1: clearing timers and flags")
      // The stored job is taken out and cancelled in one step, and nothing happens if none was
      // stored.
      monitor.timerJob.getAndUpdate { null }?.cancel()
      // Resetting the flag lets a later connect start a new timer.
      monitor.timerStarted.value = false
    }
  }
}
