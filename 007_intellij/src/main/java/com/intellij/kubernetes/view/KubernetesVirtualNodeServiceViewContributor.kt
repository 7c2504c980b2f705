/*
 * Groups several child contributors under one service-view node that stands for no resource of its
 * own. Subclasses supply the node's presentation and a lazy list of children, and the framework
 * reads both through one shared descriptor and `getServices(project)`. Equality depends only on
 * the runtime class and the API model. Navigation creates the children if needed, then offers the
 * request to each child in list order until one accepts it.
 */
package com.intellij.kubernetes.view

import com.intellij.execution.services.ServiceEventListener
import com.intellij.execution.services.ServiceViewDescriptor
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.inEditor.showServiceViewContentInEditor
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForPopup
import com.intellij.kubernetes.view.ui.actions.createNodeCommonActionsForToolbar
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.SynchronizedClearableLazy
import kotlinx.coroutines.CoroutineScope
import java.util.Objects

abstract class KubernetesVirtualNodeServiceViewContributor<T : KubernetesNavigatableServiceViewContributor<*>> (
  name: String,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope
) : KubernetesServiceViewContributorBase<T>(name, apiModel, parentCoroutineScope),
    KubernetesServiceViewContributorBased<T>,
    KubernetesNavigatableServiceViewContributor<T> {

  protected abstract fun getPresentation(): ItemPresentation

  protected abstract fun getServices(): SynchronizedClearableLazy<out List<T>>

  /**
   * One descriptor instance is built per node and returned for every project; toolbar and popup
   * action groups are rebuilt on each call.
   */
  private val descriptor = object : ServiceViewDescriptor {

    override fun getPresentation() = this@KubernetesVirtualNodeServiceViewContributor.getPresentation()

    override fun getToolbarActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForToolbar())

    override fun getPopupActions(): ActionGroup = DefaultActionGroup(createNodeCommonActionsForPopup())

    // The content pane is hidden whenever service content is shown in an editor instead.
    override fun isContentPartVisible() = !showServiceViewContentInEditor

  }

  override fun getViewDescriptor(project: Project): ServiceViewDescriptor = descriptor

  /**
   * The project argument is ignored; reading `value` builds the child list on the first call and
   * returns the same list afterwards.
   */
  override fun getServices(project: Project): List<T> = getServices().value


  /**
   * Name and coroutine scope play no part, so two instances of the same subclass over an equal API
   * model are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (apiModel != (other as KubernetesVirtualNodeServiceViewContributor<*>).apiModel) return false
    return true
  }

  /**
   * Hashes the same two values that `equals` compares, keeping equal nodes in the same bucket.
   */
  override fun hashCode() = Objects.hash(javaClass, apiModel)

  override suspend fun navigate(navigationData: KubernetesResourceNavigationData): Boolean {
    // When the children have not been created yet, a structure-changed event is fired for this
    // node before `value` below creates them.
    if (!getServices().isInitialized()) {
      apiModel.project.fireKubernetesServiceChanged(ServiceEventListener.EventType.SERVICE_STRUCTURE_CHANGED,
        this)
    }
    // `any` stops at the first child whose navigate returns true and returns false for an empty
    // list; a child that is not `KubernetesNavigatable` makes the cast throw.
    return getServices().value.any { service ->
      (service as KubernetesNavigatable).navigate(navigationData)
    }
  }

}
