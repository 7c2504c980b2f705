package com.intellij.kubernetes.view.settings

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/**
 * The settings of downloaded pod logs as they were kept before [KubernetesLogsSettings]; read once to carry them
 * over, which sets [State.isMigrated].
 */
@State(name = "KubernetesPodLogsSettings",
       storages = [(Storage(value = "kubernetes-settings.xml", roamingType = RoamingType.DISABLED))],
)
@Service(Service.Level.APP)
class KubernetesPodLogsSettings : PersistentStateComponent<KubernetesPodLogsSettings.State> {

  // The platform stores these public mutable fields; a field missing from the file keeps the
  // default given here.
  class State {
    var askWhereToDownload: Boolean = false
    var downloadPath: String? = null
    var timestampedLogName: Boolean = false
    var isMigrated: Boolean = false
  }

  private var state = State()

  override fun getState(): State = state

  // Keeps the read object itself; getState returns that same object afterwards.
  override fun loadState(state: State) {
    this.state = state
  }
}
