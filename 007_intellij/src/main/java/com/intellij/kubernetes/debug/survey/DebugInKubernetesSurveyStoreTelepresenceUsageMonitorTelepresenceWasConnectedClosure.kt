package com.intellij.kubernetes.debug.survey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

/**
 * Starts a timer for 10 minutes.
 * If Telepresence is disconnected before timeout, showing the survey is allowed.
 *
 * Has no effect if the timer is already active.
 */
internal class DebugInKubernetesSurveyStoreTelepresenceUsageMonitorTelepresenceWasConnectedClosure(
  private val monitor: DebugInKubernetesSurveyStore.TelepresenceUsageMonitor
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Only the caller that flips the flag from false to true starts a timer; repeated connect
    // events are ignored while one is active.
    val settingTheFlag = monitor.timerStarted.compareAndSet(false, true)
    if (settingTheFlag) {
      DebugInKubernetesSurveyStore.LOG.trace("monitor 1: successfully started")
    }
    else {
      return
    }

    // The timer runs in the given scope, so this method returns without waiting the 10 minutes.
    val timerJob = scope.launch {
      delay(10.minutes)
      DebugInKubernetesSurveyStore.LOG.trace("monitor 1: finished by timeout")
      monitor.timerJob.value = null
      // Once the timer ends, the flag is false and a later disconnect no longer allows the survey.
      monitor.timerStarted.value = false
    }
    // The job is stored so a disconnect can cancel it.
    val oldJob = monitor.timerJob.getAndUpdate { timerJob }
    // this call must return null, otherwise it's an error that shall be logged
    oldJob?.let {
      DebugInKubernetesSurveyStore.LOG.error("monitor1: timer job variable was not empty while creating a new one timer. Cancelling the old one.")
      it.cancel()
    }
  }
}
