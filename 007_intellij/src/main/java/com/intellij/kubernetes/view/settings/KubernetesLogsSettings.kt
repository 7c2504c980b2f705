/*
 * Holds the application-wide Kubernetes log-download settings and saves them to
 * kubernetes-settings.xml, which does not roam between machines. Each property reads the current
 * immutable State and writes by replacing it with a copy that differs in one field. When the
 * component is initialized, it copies settings once from the KubernetesPodLogsSettings service and
 * then marks that service's state as migrated.
 */
package com.intellij.kubernetes.view.settings

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import kotlin.jvm.JvmStatic

@State(name = "KubernetesLogsSettings",
       storages = [(Storage(value = "kubernetes-settings.xml", roamingType = RoamingType.DISABLED))],
)
@Service(Service.Level.APP)
class KubernetesLogsSettings : SerializablePersistentStateComponent<KubernetesLogsSettings.State>(State()) {

  companion object {
    @JvmStatic
    fun getInstance(): KubernetesLogsSettings = service<KubernetesLogsSettings>()
  }

  var askWhereToDownload: Boolean
    get() = state.askWhereToDownload
    set(value) {
      // updateState swaps in a new State, so the setters share no mutable object and change only
      // their own field.
      updateState { it.copy(askWhereToDownload = value) }
    }

  var downloadPath: String?
    get() = state.downloadPath
    set(value) {
      updateState { it.copy(downloadPath = value) }
    }

  var timestampedLogName: Boolean
    get() = state.timestampedLogName
    set(value) {
      updateState { it.copy(timestampedLogName = value) }
    }

  var dropAnsi: Boolean
    get() = state.dropAnsi
    set(value) {
      updateState { it.copy(dropAnsi = value) }
    }

  override fun initializeComponent() {
    val oldService = service<KubernetesPodLogsSettings>()
    val oldState = oldService.state
    // The migration runs only once: after the flag is set, later starts keep whatever this
    // component already holds.
    if (oldState.isMigrated) {
      return
    }
    oldState.isMigrated = true
    // The whole state is replaced, so dropAnsi is always false after migration, whatever it was
    // before.
    updateState {
      KubernetesLogsSettings.State(
        askWhereToDownload = oldState.askWhereToDownload,
        downloadPath = oldState.downloadPath,
        timestampedLogName = oldState.timestampedLogName,
        dropAnsi = false,
      )
    }
  }

  // The defaults apply when nothing has been stored yet.
  data class State(
    @JvmField val askWhereToDownload: Boolean = false,
    @JvmField val downloadPath: String? = null,
    @JvmField val timestampedLogName: Boolean = false,
    @JvmField val dropAnsi: Boolean = false,
  )
}
