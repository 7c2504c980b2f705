/*
 * Wraps one ephemeral container of a pod, with its runtime status, as a container object. Metadata
 * and API version come from the parent pod, name and image from the container spec, and the ready,
 * started, ID and restart values from the status. The factory finds both entries by name and
 * builds the object only when both exist.
 */
package com.intellij.kubernetes.view

import io.kubernetes.client.openapi.models.V1ContainerStatus
import io.kubernetes.client.openapi.models.V1EphemeralContainer
import io.kubernetes.client.openapi.models.V1ObjectMeta
import io.kubernetes.client.openapi.models.V1Pod

class KubernetesEphemeralContainerObjectImpl(private val container: V1EphemeralContainer,
                                             private val containerStatus: V1ContainerStatus,
                                             override val parentPod: V1Pod) : KubernetesContainerObject() {
  override fun getMetadata(): V1ObjectMeta? = parentPod.metadata
  override fun getApiVersion(): String? = parentPod.apiVersion
  /**
   * The kind is a fixed string, while metadata and API version above are taken from the pod.
   */
  override fun getKind(): String? = "V1EphemeralContainer"
  override val name: String get() = container.name
  override val image: String? get() = container.image
  /**
   * A null ready flag reads as false; started and restartCount below fall back the same way, to
   * false and 0.
   */
  override val isReady: Boolean get() = containerStatus.ready ?: false
  override val started: Boolean get() = containerStatus.started ?: false
  override val containerId: String? get() = containerStatus.containerID
  override val restartCount: Int get() = containerStatus.restartCount ?: 0

  companion object {
    fun createEphemeralContainerObject(pod: V1Pod, containerName: String): KubernetesContainerObject? {
      // only the name and the image of the matching ephemeral container are copied
      val container = pod.spec?.ephemeralContainers?.find { it.name == containerName }?.let {
        V1EphemeralContainer().apply {
          name = it.name
          image = it.image
        }
      }
      val containerStatus = pod.status?.ephemeralContainerStatuses?.find { it.name == containerName }
      // If either lookup misses, the result is null; for example, a name listed in
      // ephemeralContainers but absent from ephemeralContainerStatuses gives null.
      return if (container != null && containerStatus != null) {
        KubernetesEphemeralContainerObjectImpl(container, containerStatus, pod)
      }
      else {
        null
      }
    }
  }
}
