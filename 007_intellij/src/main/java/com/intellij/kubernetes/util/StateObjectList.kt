/*
 * Holds the latest Kubernetes object for each string key in a sorted concurrent map, and
 * listValues copies the values in key order.
 */
package com.intellij.kubernetes.util

import io.kubernetes.client.common.KubernetesObject
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentSkipListMap

class StateObjectList<T : KubernetesObject> {

  private val currentState: ConcurrentMap<String, T> = ConcurrentSkipListMap()

  /**
   * Returns the object that was stored for the key before, or null when the key is new.
   */
  fun updateValue(key: String, value: T): T? = currentState[key].also { currentState[key] = value }

  fun removeValue(key: String): T? = currentState.remove(key)

  val listValues: List<T>
    get() = currentState.map { it.value }

  fun clear() {
    currentState.clear()
  }
}
