/*
 * Declares an abstract base that pairs the cached-value contributor with
 * KubernetesServiceViewContributorBased, for contributors whose service type C must be a
 * KubernetesNavigatableServiceViewContributor.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import io.kubernetes.client.common.KubernetesListObject
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope

/**
 * Adds no members of its own; the three constructor arguments are forwarded unchanged by name, so
 * subclasses must still implement every abstract member the superclass and interface leave open.
 */
abstract class KubernetesCachedValueBasedServiceViewContributorBased<T : KubernetesObject, L : KubernetesListObject, C : KubernetesNavigatableServiceViewContributor<*>>
  (
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, L>
) : KubernetesCachedValueBasedServiceViewContributor<T, L, C>(
  apiModel = apiModel,
  parentCoroutineScope = parentCoroutineScope,
  mapper = mapper
),
    KubernetesServiceViewContributorBased<C>
