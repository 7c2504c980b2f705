/*
 * Holds per-project Kubernetes settings kept in the project's own kubernetes-settings.xml, using
 * the base State class rather than a dedicated one. Its message bus is captured from the project
 * when the service is built, and its own flag, server path auto-detection, is stored in the
 * state's autoDetectShellPath field and publishes no event on change.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import com.intellij.util.messages.Topic.BroadcastDirection

@Service(Service.Level.PROJECT)
@State(name = "KubernetesApiSettings", storages = [Storage(value = "kubernetes-settings.xml")])
class KubernetesApiProjectSettings(project: Project) : KubernetesApiSettings<KubernetesApiSettings.State>(KubernetesApiSettings.State()) {

  interface Listener : KubernetesApiSettings.Listener

  companion object {

    @Topic.ProjectLevel
    @JvmField
    val TOPIC: Topic<Listener> = Topic.create("K8s API project settings changes", Listener::class.java, BroadcastDirection.TO_CHILDREN)

    @JvmStatic
    fun getInstance(project: Project): KubernetesApiProjectSettings =
      project.service()
  }

  override val topic: Topic<Listener>
    get() = TOPIC

  /**
   * Fixed at construction, unlike the global settings, which fetch the application bus on each
   * read.
   */
  override val messageBus: MessageBus = project.messageBus

  var autoDetectServerPath: Boolean
    get() = state.autoDetectShellPath
    set(value) {
      val oldValue = state.autoDetectShellPath
      if (oldValue == value) return

      state.autoDetectShellPath = value
    }

}
