/*
 * Adapts the regular container object to init containers. It reuses the base class for the spec
 * and status fields, changes only the reported kind, and adds a completion check. The factory
 * matches spec and status entries by name in the pod's init-container lists and returns null
 * unless both are found.
 */
package com.intellij.kubernetes.view

import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1ContainerStatus
import io.kubernetes.client.openapi.models.V1Pod

class KubernetesInitContainerObjectImpl(container: V1Container,
                                        containerStatus: V1ContainerStatus,
                                        parentPod: V1Pod) : KubernetesContainerObjectImpl(container, containerStatus, parentPod) {
  override fun getKind(): String? = "V1InitContainer"

  fun isComplete(): Boolean {
    // This is true only when the terminated state's reason is "Completed"; a running or waiting
    // state, or a null state, gives false.
    return containerStatus.state?.terminated?.reason == "Completed"
  }

  companion object {
    fun createInitContainerObject(pod: V1Pod, containerName: String): KubernetesContainerObject? {
      val container = pod.spec?.initContainers?.find { it.name == containerName }
      val containerStatus = pod.status?.initContainerStatuses?.find { it.name == containerName }
      return if (container != null && containerStatus != null) {
        KubernetesInitContainerObjectImpl(container, containerStatus, pod)
      }
      else {
        null
      }
    }
  }
}
