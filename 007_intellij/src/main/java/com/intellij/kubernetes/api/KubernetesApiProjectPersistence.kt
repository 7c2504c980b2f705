/*
 * Keeps one context, one namespace and one all-namespaces flag per project in the workspace file,
 * through the platform's serializable persistent state component, reached with getInstance.
 */
package com.intellij.kubernetes.api

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros.WORKSPACE_FILE
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.serialization.Serializable
import org.jetbrains.annotations.ApiStatus.ScheduledForRemoval

@Service(PROJECT)
@State(name = "KubernetesApiPersistence", storages = [Storage(WORKSPACE_FILE)])
@ScheduledForRemoval
@Deprecated("Configuration is stored directly in KubernetesApiProvider")
class KubernetesApiProjectPersistence : SerializablePersistentStateComponent<KubernetesApiProjectPersistence.State>(State()) {

  companion object {
    /**
     * Returns the project-level service, registered by the annotations on the class.
     */
    fun getInstance(project: Project): KubernetesApiProjectPersistence {
      return project.service()
    }
  }

  /**
   * Swaps the stored state for a default one: no context, no namespace, and the all-namespaces
   * flag false.
   */
  fun cleanState() {
    updateState { State() }
  }

  /**
   * Kotlinx serialization fills any field absent from the stored data with its default.
   */
  @Serializable
  data class State(
    val context: String? = null,
    val namespace: String? = null,
    val isAllNamespaces: Boolean = false
  )
}
