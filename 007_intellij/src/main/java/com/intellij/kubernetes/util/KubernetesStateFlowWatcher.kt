package com.intellij.kubernetes.util

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.openapi.diagnostic.Logger
import io.kubernetes.client.common.KubernetesObject
import io.kubernetes.client.util.Watch
import org.jetbrains.annotations.VisibleForTesting

internal val KubernetesStateWatcher<*>.logger: Logger
  get() = Logger.getInstance(KubernetesStateWatcher::class.java)

fun KubernetesStateFlowWatcher<*>.getCoroutineName() = "Getting ${entity.displayableKinds}"


//@formatter:off
@Suppress("UNCHECKED_CAST")
@VisibleForTesting
fun <T: KubernetesObject> updateStateList(
  list: StateObjectList<T>,
  event: Watch.Response<*>
) {
  // Unchecked cast: the caller must pass events carrying objects of type T.
  val resource = event.`object` as T
  when(event.type) {
    "DELETED" -> {
      // The key joins name and uid, so a recreated object with the same name gets a separate
      // entry.
      val nameId = resource.metadata.name + resource.metadata.uid
      list.removeValue(nameId)
    }
    "BOOKMARK" -> {
      Logger.getInstance(KubernetesApiProvider::class.java).warn("Metadata processing is not supported yet")
    }
    "ADDED" -> {
      val nameId = resource.metadata.name + resource.metadata.uid
      // ADDED and MODIFIED both upsert under the same key, so a repeated event only replaces the
      // stored object.
      list.updateValue(nameId, resource)
    }
    "MODIFIED" -> {
      val nameId = resource.metadata.name + resource.metadata.uid
      list.updateValue(nameId, resource)
    }
    else -> {
      Logger.getInstance(KubernetesApiProvider::class.java).warn("Unknown event type: ${event.type}}")
    }
  }
}
