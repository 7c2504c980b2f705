/*
 * Base for actions on one selected Kubernetes resource, plus extension properties that read a
 * resource and its mapper off any services-view item. Subclasses pass the resource class. The
 * event's selected item goes through Any.resource and is cast to that class, so the action is
 * visible only when the base visibility holds and the selection is a resource of that type. update
 * is a no-op here.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.KubernetesCachedValueBasedServiceViewContributorBase
import com.intellij.kubernetes.view.KubernetesCustomResourceDefinitionServiceViewContributor
import com.intellij.kubernetes.view.KubernetesNamespacedKeyValueResourceServiceViewContributor
import com.intellij.kubernetes.view.KubernetesServiceViewDescriptor
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import io.kubernetes.client.common.KubernetesObject
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

abstract class KubernetesResourceActionBase<T : KubernetesObject>(
  private val resourceClass: KClass<T>
) : KubernetesModelBasedDumbAwareAction() {

  /**
   * safeCast yields null for a resource of another class, and that null hides the action through
   * isVisible.
   */
  protected val AnActionEvent.resource: T?
    get() = resourceClass.safeCast(dataContext.getData(PlatformDataKeys.SELECTED_ITEM)?.resource)

  /**
   * Only the KubernetesResourceMapper type is checked. T is erased, so a mapper for another
   * resource type still passes.
   */
  @Suppress("UNCHECKED_CAST")
  protected val AnActionEvent.mapper: KubernetesResourceMapper<T, *>?
    get() = dataContext.getData(PlatformDataKeys.SELECTED_ITEM)?.mapper as? KubernetesResourceMapper<T, *>

  override fun isVisible(event: AnActionEvent) =
    super.isVisible(event) && event.resource != null

  override fun update(apiModel: KubernetesApiModel, event: AnActionEvent) = Unit
}

/**
 * The cast throws if the action is not registered or is not a DefaultActionGroup.
 */
fun createResourceActionsGroup(): DefaultActionGroup {
  val action = ActionManager.getInstance().getAction("Kubernetes.ResourceActions")
  return action as DefaultActionGroup
}

/**
 * Branches are tested in order, so an item matching several types takes the first. The
 * cached-value contributor gives the item currently selected in its content, which may be null.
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
 * Uses the same branch order as resource, so an item's resource and mapper come from the same
 * case.
 */
val Any.mapper: KubernetesResourceMapper<*, *>?
  get() = when (this) {
    is KubernetesNamespacedKeyValueResourceServiceViewContributor<*, *> -> mapper
    is KubernetesCustomResourceDefinitionServiceViewContributor -> customResourceDefinitionMapper
    is KubernetesCachedValueBasedServiceViewContributorBase<*, *, *> -> mapper
    is KubernetesServiceViewDescriptor<*, *> -> mapper
    else -> null
  }
