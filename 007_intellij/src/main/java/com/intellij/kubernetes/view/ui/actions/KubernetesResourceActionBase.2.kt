package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.view.KubernetesCachedValueBasedServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesCustomResourceDefinitionServiceViewContributor
import com.intellij.kubernetes.view.KubernetesNamespacedKeyValueResourceServiceViewContributor
import com.intellij.kubernetes.view.KubernetesServiceViewDescriptor
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.common.KubernetesObject

/**
 * Looks up the action group registered as "Kubernetes.ResourceActions". The cast throws if the id
 * is missing or bound to something other than a DefaultActionGroup.
 */
fun createResourceActionsGroup(): DefaultActionGroup {
  val action = ActionManager.getInstance().getAction("Kubernetes.ResourceActions")
  return action as DefaultActionGroup
}

/**
 * Resolves the selected Kubernetes object from a service view node. Branch order matters where a
 * type matches more than one case. Any other receiver yields null.
 */
val Any.resource: KubernetesObject?
  get() = when (this) {
    is KubernetesNamespacedKeyValueResourceServiceViewContributor<*, *> -> resource
    is KubernetesCustomResourceDefinitionServiceViewContributor -> customResourceDefinition
    is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> -> content.selectedItem
    is KubernetesServiceViewDescriptor<*, *> -> resource
    else -> null
  }

/**
 * Mirrors the branches of resource so an object and its mapper come from the same node type. Any
 * other receiver yields null.
 */
val Any.mapper: KubernetesResourceMapper<*, *>?
  get() = when (this) {
    is KubernetesNamespacedKeyValueResourceServiceViewContributor<*, *> -> mapper
    is KubernetesCustomResourceDefinitionServiceViewContributor -> customResourceDefinitionMapper
    is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> -> mapper
    is KubernetesServiceViewDescriptor<*, *> -> mapper
    else -> null
  }
