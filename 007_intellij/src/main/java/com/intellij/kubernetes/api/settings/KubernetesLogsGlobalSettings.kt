/*
 * Holds the application-wide list of log highlighting patterns, saved in the shared settings file
 * under its own state name with roaming disabled. The property reads the stored list directly and
 * writes by refilling it in place. On startup an empty list is seeded with three default patterns.
 * Instances come from the application service container, blocking or suspending.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync

@Service(Service.Level.APP)
@State(
  name = LOG_STATE_NAME,
  storages = [(Storage(value = STATE_STORAGE, roamingType = RoamingType.DISABLED))]
)
class KubernetesLogsGlobalSettings: SimplePersistentStateComponent<KubernetesLogsGlobalSettings.LogsState>(LogsState()) {
  internal var logsHighlighters: MutableList<LogHighlightingPattern>
    get() = state.logsHighlighters
    set(value) {
      // replaces the contents of the stored list instead of the list itself
      val items = value.toList()
      state.logsHighlighters.clear()
      state.logsHighlighters.addAll(items)
    }

  class LogsState : BaseState() {
    internal var logsHighlighters : MutableList<LogHighlightingPattern> by list()
  }

  override fun initializeComponent() {
    super.initializeComponent()
    // This runs after the stored state loads, so removing every pattern brings the three defaults
    // back at the next start.
    if(state.logsHighlighters.isEmpty()) {
      state.logsHighlighters.add(DefaultSettingsStoreItems.error)
      state.logsHighlighters.add(DefaultSettingsStoreItems.warning)
      state.logsHighlighters.add(DefaultSettingsStoreItems.info)
    }
  }

  companion object {

    @JvmStatic
    fun getInstance(): KubernetesLogsGlobalSettings {
      return service()
    }

    @JvmStatic
    suspend fun getInstanceAsync(): KubernetesLogsGlobalSettings {
      return serviceAsync<KubernetesLogsGlobalSettings>()
    }
  }
}
