/*
 * Keeps the user's favorite namespaces as application-wide state, saved under
 * KubernetesApiPersistence in other.xml.
 */
package com.intellij.kubernetes.api

import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service

@Service(Service.Level.APP)
@com.intellij.openapi.components.State(
  name = "KubernetesApiPersistence",
  storages = [
    Storage("other.xml")
  ],
)
class KubernetesApiGlobalPersistence : SerializablePersistentStateComponent<KubernetesApiGlobalPersistence.State>(KubernetesApiGlobalPersistence.State()) {

  data class State(@JvmField val favoriteNamespaces: Set<String> = emptySet())

  /**
   * Reads from the current immutable state, while assigning replaces the whole State through
   * updateState, so callers must assign a complete new set.
   */
  var favoriteNamespaces: Set<String>
    get() = state.favoriteNamespaces
    set(value) { updateState { State(favoriteNamespaces = value) } }

  companion object {
    @JvmStatic
    fun getInstance(): KubernetesApiGlobalPersistence = service<KubernetesApiGlobalPersistence>()
  }
}
