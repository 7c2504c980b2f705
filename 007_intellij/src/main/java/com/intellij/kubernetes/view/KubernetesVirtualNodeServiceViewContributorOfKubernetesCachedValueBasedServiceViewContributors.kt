/*
 * Fixes the child type to cached-value-based contributors, so subclasses inherit the grouping node
 * with that type filled in. The deprecation message points callers to the generic base class.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import kotlinx.coroutines.CoroutineScope

@Deprecated("Yes it called this way to damn all who relies on it, please use `KubernetesVirtualNodeServiceViewContributor` or more precise class cast")
abstract class KubernetesVirtualNodeServiceViewContributorOfKubernetesCachedValueBasedServiceViewContributors(
  name: String,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
) : KubernetesVirtualNodeServiceViewContributor<KubernetesCachedValueBasedServiceViewContributor<*,*,*>>(name,
  apiModel,
  parentCoroutineScope)
