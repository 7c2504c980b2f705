/*
 * Holds application-wide Kubernetes settings persisted to kubernetes-settings.xml without roaming,
 * wrapping a GlobalState whose delegated properties hold values and defaults. Each setter reads
 * the old value, returns early when it is unchanged, then writes the state; only the kubectl path
 * and the watch flag then publish synchronously on the application message bus under TOPIC. The
 * path getters turn a null or blank stored string into the matching default before wrapping it in
 * WslOrNativePath.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.kubernetes.wsl.WslOrNativePath
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.RoamingType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.intellij.util.messages.Topic.BroadcastDirection

@Service(Service.Level.APP)
@State(name = "KubernetesApiSettings", storages = [Storage("kubernetes-settings.xml", roamingType = RoamingType.DISABLED)])
class KubernetesApiGlobalSettings : KubernetesApiSettings<KubernetesApiGlobalSettings.GlobalState>(GlobalState()) {

  interface Listener : KubernetesApiSettings.Listener {

    fun onKubectlPathChanged(oldPath: String?, newPath: String?) {}
    fun onWatchKubeConfigChanged(value: Boolean) {}

  }

  companion object {

    @Topic.AppLevel
    @JvmField
    val TOPIC: Topic<Listener> = Topic.create("K8s API global settings changes", Listener::class.java, BroadcastDirection.TO_CHILDREN)

    @JvmStatic
    fun getInstance(): KubernetesApiGlobalSettings =
      service()

    @JvmStatic
    suspend fun getInstanceAsync(): KubernetesApiGlobalSettings =
      ApplicationManager.getApplication().serviceAsync<KubernetesApiGlobalSettings>()

  }

  override val topic: Topic<Listener>
    get() = TOPIC

  override val messageBus: MessageBus
    get() = ApplicationManager.getApplication().messageBus

  var kubectlPathString: String?
    get() = state.kubectlPath
    set(value) {
      val oldValue = state.kubectlPath
      // Equal values return here so listeners get no event for a no-op assignment.
      if (oldValue == value) return

      state.kubectlPath = value
      // Runs after the state write, so listeners that read the settings already see the new value;
      // syncPublisher calls them before the setter returns.
      messageBus.syncPublisher(topic).onKubectlPathChanged(oldValue, value)
    }

  internal val kubectlPath: WslOrNativePath
    get() = WslOrNativePath.create(kubectlPathString.takeIf { !it.isNullOrBlank() } ?: defaultKubectlPath)

  var helmPathString: String?
    get() = state.helmPath
    set(value) {
      val oldValue = state.helmPath
      if (oldValue == value) return

      state.helmPath = value
    }

  internal val helmPath: WslOrNativePath
    get() = WslOrNativePath.create(helmPathString.takeIf { !it.isNullOrBlank() } ?: defaultHelmPath)

  var watchKubeConfig: Boolean
    get() = state.watchKubeConfig
    set(value) {
      val oldValue = state.watchKubeConfig
      if (oldValue == value) return

      state.watchKubeConfig = value
      // Only the new value is passed, since for a Boolean that changed the old one is its
      // negation.
      messageBus.syncPublisher(topic).onWatchKubeConfigChanged(value)
    }

  /**
   * Like the helm path, changing this flag publishes no event.
   */
  var refreshResourcesAfterActionConfig: Boolean
    get() = state.refreshResourcesAfterAction
    set(value) {
      val oldValue = state.refreshResourcesAfterAction
      if (oldValue == value) return

      state.refreshResourcesAfterAction = value
    }

  var maxPresentableInEditorLogSize: Int
    get() = state.maxPresentableInEditorLogSize
    set(value) {
      val oldValue = state.maxPresentableInEditorLogSize
      if (oldValue == value) return

      state.maxPresentableInEditorLogSize = value
    }

  var maxCacheLogSize: Int
    get() = state.maxCacheLogSize
    set(value) {
      val oldValue = state.maxCacheLogSize
      if (oldValue == value) return

      state.maxCacheLogSize = value
    }

  var logEditorUpdateDebounce: Int
    get() = state.logEditorUpdateDebounce
    set(value) {
      val oldValue = state.logEditorUpdateDebounce
      if (oldValue == value) return

      state.logEditorUpdateDebounce = value
    }

  /**
   * Defaults apply until a value is stored: both flags start true, and the three numbers start at
   * 1, 100 and 250.
   */
  class GlobalState : State() {

    var kubectlPath: String? by string()
    var helmPath: String? by string()

    var watchKubeConfig by property(true)
    var refreshResourcesAfterAction by property(true)

    var maxPresentableInEditorLogSize by property(1)
    var maxCacheLogSize by property(100)
    var logEditorUpdateDebounce by property(250)
  }

}
