package com.intellij.kubernetes.view

import io.kubernetes.client.openapi.models.V1Pod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// The container nodes of each new state of the pod.
internal class KubernetesPodServiceViewDescriptorContainersValuesDelegateLambdaInlinedMapClosure1x1x1(
  pods: Flow<V1Pod>,
  private val containers: KubernetesPodServiceViewDescriptorContainersClosure,
) : Flow<List<KubernetesContainerServiceViewDescriptor>> by pods.map({ containers.update(it) })
