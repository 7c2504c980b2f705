package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.kubernetes.view.ui.actions.createResourceActionsGroup
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import io.kubernetes.client.common.KubernetesObject
import java.util.Objects
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * The node of one namespaced resource that holds key-value data: its children are its keys, sorted by key, built
 * when first asked for and anew after each refresh of the resource.
 */
abstract class KubernetesNamespacedKeyValueResourceServiceViewContributor<T : KubernetesObject, D : KubernetesKeyValueServiceViewDescriptor<T>>(
  resource: T,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  internal val mapper: KubernetesResourceMapper<T, *>,
  private val icon: Icon?,
) : KubernetesServiceViewContributorBase<D>(resource.metadata.name ?: "", apiModel, parentCoroutineScope),
    KubernetesServiceViewContributorDescriptorBased<D>,
    KubernetesNavigatableServiceViewContributor<D>,
    KubernetesResourceRefreshable<T> {

  /**
   * Replaced under the lock in refresh, but read without it by the descriptor, navigate and
   * equals.
   */
  @Volatile
  internal var resource: T = resource
    private set

  /**
   * Guarded by this object's monitor. Null means the children are not built yet or were dropped by
   * refresh.
   */
  private var services: List<D>? = null

  /** The key-value data of [resource]. */
  protected abstract fun getData(resource: T): Map<String, Any?>

  protected abstract fun createService(key: String, value: Any?, resource: T): D

  /**
   * Each child is registered with this contributor as its parent disposable, so disposing the
   * contributor disposes its children.
   */
  private fun initServicesIfNeeded(): List<D> = synchronized(this) {
    services ?: getData(resource).entries
      .sortedWith(KubernetesNamespacedKeyValueResourceServiceViewContributorInitServicesIfNeededInlinedSortedByClosure())
      .map { (key, value) -> createService(key, value, resource).also { Disposer.register(this, it) } }
      .also { services = it }
  }

  /**
   * Old children are disposed outside the lock, and then the view is told the children changed.
   * The next getServices rebuilds them from the new resource.
   */
  override fun refresh(resource: T) {
    val oldServices = synchronized(this) {
      this.resource = resource
      services.also { services = null }
    }
    oldServices?.forEach { Disposer.dispose(it) }
    apiModel.project.fireKubernetesServiceChanged(ServiceEventListener.EventType.SERVICE_CHILDREN_CHANGED, this)
  }

  private val descriptor = object : ServiceViewDescriptor {
    override fun getPresentation(): ItemPresentation = PresentationData(resource.metadata.name, null, icon, null)

    override fun getToolbarActions(): ActionGroup =
      DefaultActionGroup(createResourceActionsGroup(), Separator.create(), createNodeCommonActionsForToolbar())

    override fun getPopupActions(): ActionGroup =
      DefaultActionGroup(createResourceActionsGroup(), Separator.create(), createNodeCommonActionsForPopup())

    override fun isContentPartVisible(): Boolean = !showServiceViewContentInEditor
  }

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  override fun getServices(project: Project): List<D> = initServicesIfNeeded()

  /**
   * A key of this resource selects its own node; the resource itself selects this node.
   */
  override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean {
    // Navigation data meant for another resource is left to other nodes.
    if (!mapper.isAcceptedFor(resource, navigationData) { apiModel }) return false
    // If the node of a key accepts the navigation, that is enough. Otherwise this node is
    // selected.
    if (initServicesIfNeeded().any { it.navigate(navigationData) }) return true
    apiModel.project.selectKubernetesService(this)
    return true
  }

  /**
   * Identity is the API model, namespace and name, so a refreshed resource still equals its node.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as KubernetesNamespacedKeyValueResourceServiceViewContributor<*, *>
    return apiModel == other.apiModel
           && resource.metadata.namespace == other.resource.metadata.namespace
           && resource.metadata.name == other.resource.metadata.name
  }

  override fun hashCode(): Int = Objects.hash(apiModel, resource.metadata.namespace, resource.metadata.name)
}
