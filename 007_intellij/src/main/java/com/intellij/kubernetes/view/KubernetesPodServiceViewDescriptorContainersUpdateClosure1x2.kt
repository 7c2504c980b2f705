package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import io.kubernetes.client.openapi.models.V1Pod
import kotlinx.coroutines.CoroutineScope

// Builds the container nodes of a pod state: init containers, then the basic ones, then ephemeral ones. A
// container already shown keeps its node, refreshed with the new state; nodes of containers that are gone leave
// the caches.
internal class KubernetesPodServiceViewDescriptorContainersUpdateClosure1x2(
  private val pod: V1Pod,
  private val containers: KubernetesPodServiceViewDescriptorContainersClosure,
  private val apiModel: KubernetesApiModel,
  private val descriptor: KubernetesPodServiceViewDescriptor,
) : suspend (CoroutineScope) -> List<KubernetesContainerServiceViewDescriptor> {

  /**
   * Each group has its own cache, so the same name in two groups does not share a node.
   */
  override suspend fun invoke(scope: CoroutineScope): List<KubernetesContainerServiceViewDescriptor> =
    update(containers.cachedInitContainers, getPodInitContainers(pod)) +
    update(containers.cachedBasicContainers, getPodBasicContainers(pod)) +
    update(containers.cachedEphemeralContainers, getPodEphemeralContainers(pod))

  private fun update(cache: MutableMap<String, KubernetesContainerServiceViewDescriptor>,
                     objects: List<KubernetesContainerObject>): List<KubernetesContainerServiceViewDescriptor> {
    cache.keys.retainAll(objects.map { it.name }.toSet())
    // A node is keyed by name. Two containers with one name in a group therefore get the same
    // node, refreshed with the later one.
    return objects.map { container ->
      cache[container.name]?.also { it.refresh(container) }
      ?: KubernetesContainerServiceViewDescriptor(container, apiModel, descriptor).also { cache[container.name] = it }
    }
  }
}
