/*
 * Keeps the current log filter settings in a state flow, which starts with an empty request and
 * both flags off. The settings are exposed both as a snapshot and as a flow. Every change goes
 * through updateSettings, including the text and timeSlice setters and clearFilters, and
 * updateSettings records one usage event for each field that changed.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate

open class KubernetesTextFilterModel(val manager: KubernetesContextLogsManager) {
  private val currentFilterSettings = MutableStateFlow(KubernetesLogFilterSettings("", false, false))
  val value: KubernetesLogFilterSettings
    get() = currentFilterSettings.value

  fun updateSettings(updateAction: (KubernetesLogFilterSettings) -> KubernetesLogFilterSettings): KubernetesLogFilterSettings {
    val oldValue = currentFilterSettings.getAndUpdate { updateAction(it) }
    // The update action runs a second time on the old value to get newValue, so it must be a pure
    // function; otherwise the compared value can differ from what was stored.
    val newValue = updateAction(oldValue)
    if (newValue.request != oldValue.request) {
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(manager.apiModel.project, "logs-log-text-filter-used-action")
    }
    if (newValue.timeSlice != oldValue.timeSlice) {
      // One event is logged per bound that is set, so setting both from and to logs two events.
      if (newValue.timeSlice.beginTime != null) {
        KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(manager.apiModel.project, "logs-select-date-time-field-from-selected")
      }
      if (newValue.timeSlice.endTime != null) {
        KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(manager.apiModel.project, "logs-select-date-time-field-to-selected")
      }
    }
    if (newValue.useRegex != oldValue.useRegex) {
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(manager.apiModel.project, "logs-log-text-filter-use-regex-selected")
    }
    if (newValue.matchCase != oldValue.matchCase) {
      KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(manager.apiModel.project, "logs-log-text-filter-match-case-selected")
    }
    return newValue
  }

  val settingsFlow: Flow<KubernetesLogFilterSettings>
    get() = currentFilterSettings

  internal var text: String
    get() = currentFilterSettings.value.request
    set(value) {
      updateSettings { it.copy(request = value) }
    }

  internal var timeSlice: TimeSlice
    get() = currentFilterSettings.value.timeSlice
    set(value) {
      updateSettings { it.copy(timeSlice = value) }
    }

  open fun clearFilters() {
    // The regex and match-case flags are kept as they are.
    updateSettings { it.copy(request = "", timeSlice = TimeSlice()) }
  }
}
