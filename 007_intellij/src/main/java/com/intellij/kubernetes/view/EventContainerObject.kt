package com.intellij.kubernetes.view

import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1Pod

internal object EventContainerObject : KubernetesContainerObject() {

  override fun getMetadata(): V1ObjectMeta? = throw IllegalCallerException()

  override fun getApiVersion(): String? = throw IllegalCallerException()

  override fun getKind(): String? = throw IllegalCallerException()

  override val name: String = "Event"

  override val image: String? = null

  override val isReady: Boolean
    get() = throw IllegalCallerException()

  override val started: Boolean
    get() = throw IllegalCallerException()

  override val containerId: String?
    get() = null

  override val restartCount: Int
    get() = throw IllegalCallerException()

  override val parentPod: V1Pod
    get() = throw UnsupportedOperationException("No parent pod for EventContainerObject")

  override fun toString() = "EventContainerObject"

  override fun hashCode() = -1083828175

  /**
   * Only the singleton itself passes the type check, so equality means identity here.
   */
  override fun equals(other: Any?) =
    when (other) {
      null -> false
      !is EventContainerObject -> false
      else -> true
    }
}
