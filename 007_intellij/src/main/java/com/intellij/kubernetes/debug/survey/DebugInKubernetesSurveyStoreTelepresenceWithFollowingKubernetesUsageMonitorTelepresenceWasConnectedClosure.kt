/*
 * After a Telepresence connect, waits ten one-minute rounds that each need related activity, then
 * lets the store show the survey. The compare-and-set on the started flag allows only one loop per
 * monitor. The activity flag is set elsewhere and cleared here after each passed round. A round
 * with no activity ends the loop without allowing the survey.
 */
package com.intellij.kubernetes.debug.survey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

/**
 * Checks every minute that related activity happened; after ten such rounds
 * showing the survey is allowed. Stops without it when a round had no activity.
 */
internal class DebugInKubernetesSurveyStoreTelepresenceWithFollowingKubernetesUsageMonitorTelepresenceWasConnectedClosure(
  private val monitor: DebugInKubernetesSurveyStore.TelepresenceWithFollowingKubernetesUsageMonitor,
  private val store: DebugInKubernetesSurveyStore
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (monitor.relatedActivityObserverStarted.compareAndSet(false, true)) {
      DebugInKubernetesSurveyStore.LOG.trace("monitor 2: successfully started")
    }
    else {
      return
    }

    // The activity flag is not cleared before the first wait, so activity recorded before this
    // call counts toward round 1.
    var i = 1
    var mustCheckActivity = false
    while (true) {
      if (mustCheckActivity) {
        if (monitor.relatedActivityHappened.value) {
          DebugInKubernetesSurveyStore.LOG.trace("monitor 2: passed round $i. Reset activity flag.")
          monitor.relatedActivityHappened.value = false
          mustCheckActivity = false
          i += 1
        }
        else {
          monitor.relatedActivityObserverStarted.value = false
          DebugInKubernetesSurveyStore.LOG.trace("monitor 2: finished by timeout (no activity at round $i)")
          return
        }
      }
      else if (i < 11) {
        // Rounds 1 to 10 each wait one minute here. After the tenth passes, i is 11 and the last
        // branch finishes about ten minutes in.
        delay(1.minutes)
        mustCheckActivity = true
      }
      else {
        monitor.relatedActivityObserverStarted.value = false
        DebugInKubernetesSurveyStore.LOG.trace("monitor 2: finish. call allowShowingSurveyAndCancelMonitoring()")
        store.allowShowingSurveyAndCancelMonitoring()
        return
      }
    }
  }
}
