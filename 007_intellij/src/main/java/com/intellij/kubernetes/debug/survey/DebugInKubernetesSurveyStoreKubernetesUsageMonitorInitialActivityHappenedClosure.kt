/*
 * Watches for related activity over three rounds of 20 minutes and lets the store show the survey
 * once every round saw some. The compare-and-set on the started flag allows only one loop per
 * monitor. The activity flag is set elsewhere and cleared here after each passed round. A round
 * with no activity ends the loop without allowing the survey. Either way out clears the started
 * flag, so a later call can start over.
 */
package com.intellij.kubernetes.debug.survey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

/**
 * Checks every 20 minutes that related activity happened; after three such rounds
 * showing the survey is allowed. Stops without it when a round had no activity.
 */
internal class DebugInKubernetesSurveyStoreKubernetesUsageMonitorInitialActivityHappenedClosure(
  private val monitor: DebugInKubernetesSurveyStore.KubernetesUsageMonitor,
  private val store: DebugInKubernetesSurveyStore
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (monitor.relatedActivityObserverStarted.compareAndSet(false, true)) {
      DebugInKubernetesSurveyStore.LOG.trace("monitor 3: successfully started")
    }
    else {
      return
    }

    DebugInKubernetesSurveyStore.LOG.trace("monitor 3: trigger3ActivityHappened.value = false (reset)")
    // The flag is cleared before the first wait, so only activity after start counts toward round
    // 1.
    monitor.relatedActivityHappened.value = false
    var i = 1
    var mustCheckActivity = false
    while (true) {
      if (mustCheckActivity) {
        if (monitor.relatedActivityHappened.value) {
          DebugInKubernetesSurveyStore.LOG.trace("monitor 3: passed round $i. Reset activity flag.")
          monitor.relatedActivityHappened.value = false
          mustCheckActivity = false
          i += 1
        }
        else {
          monitor.relatedActivityObserverStarted.value = false
          DebugInKubernetesSurveyStore.LOG.trace("monitor 3: finished by timeout (no activity at round $i)")
          return
        }
      }
      else if (i < 4) {
        // i is the round being waited on, and rounds 1 to 3 each wait here. After the third
        // passes, i is 4 and the loop finishes about 60 minutes in.
        delay(20.minutes)
        mustCheckActivity = true
      }
      else {
        monitor.relatedActivityObserverStarted.value = false
        DebugInKubernetesSurveyStore.LOG.trace("monitor 3: finish. call allowShowingSurveyAndCancelMonitoring()")
        store.allowShowingSurveyAndCancelMonitoring()
        return
      }
    }
  }
}
