package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceViewContributor
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.platform.util.coroutines.childScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * A node of the cluster browser under the node of a context ([apiModel]); its coroutines run in a scope of
 * its own that ends when the node is disposed.
 */
abstract class KubernetesServiceViewContributorBase<S>(name: String,
                                                       val apiModel: KubernetesApiModel,
                                                       parentCoroutineScope: CoroutineScope) : ServiceViewContributor<S>, CheckedDisposable {

  /**
   * The name, and with it the scope's name, comes from the mapper's entity, e.g. "k8s." followed
   * by its resources name.
   */
  constructor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope, mapper: KubernetesResourceMapper<*, *>)
    : this(mapper.entity.resources, apiModel, parentCoroutineScope)

  internal val coroutineScope: CoroutineScope = parentCoroutineScope.childScope("k8s.$name")

  /**
   * Disposed means the scope is no longer active, so cancelling the parent scope also counts as
   * disposing this contributor.
   */
  override fun isDisposed(): Boolean = !coroutineScope.isActive

  /**
   * Cancels every coroutine started in this contributor's scope, and with it any child scope made
   * from it.
   */
  override fun dispose() {
    coroutineScope.cancel()
  }
}

/**
 * A contributor whose children are contributors themselves: a child shows as its own root node.
 */
interface KubernetesServiceViewContributorBased<C : ServiceViewContributor<*>> : ServiceViewContributor<C> {
  /**
   * The child contributor provides its own view descriptor; this interface only forwards to it.
   */
  override fun getServiceDescriptor(project: Project, service: C): ServiceViewDescriptor = service.getViewDescriptor(project)
}

/**
 * A contributor whose children are their own descriptors.
 */
interface KubernetesServiceViewContributorDescriptorBased<D : ServiceViewDescriptor> : ServiceViewContributor<D> {
  override fun getServiceDescriptor(project: Project, service: D): ServiceViewDescriptor = service
}
