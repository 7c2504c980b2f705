package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.ui.KubernetesResourceContent
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope

/**
 * Base implementation of kubernetes arbitrary resource view contributor.
 */
abstract class KubernetesCachedValueBasedServiceViewContributorDescriptorBased<T : KubernetesObject, L : KubernetesListObject, D : KubernetesResourceServiceViewDescriptorBase<T, out KubernetesResourceContent<T>>>
(
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, L>
) : KubernetesCachedValueBasedServiceViewContributor<T, L, D>(
  apiModel = apiModel,
  parentCoroutineScope = parentCoroutineScope,
  mapper = mapper
),
    KubernetesServiceViewContributorDescriptorBased<D>
