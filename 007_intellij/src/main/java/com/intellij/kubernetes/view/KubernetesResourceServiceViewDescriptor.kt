package com.intellij.kubernetes.view

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.ui.KubernetesResourceContent
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon
import javax.swing.JComponent

/**
 * The node of one resource of the cluster browser: named after the resource, with the resource's details as
 * its content ([C]).
 */
abstract class KubernetesResourceServiceViewDescriptorBase<T : KubernetesObject, C : KubernetesResourceContent<T>>(
  resource: T,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, *>,
  private val icon: Icon?,
) : KubernetesServiceViewDescriptor<T, C>(resource.metadata.name ?: "", icon, apiModel, parentCoroutineScope, resource, mapper) {

  /** The presentation of the node; cleared to be built anew from the current resource. */
  val presentationValue: RecomputableValue<ItemPresentation> = RecomputableValue {
    // Built lazily from the current resource; after clear() the next read of value builds it
    // again.
    PresentationData().apply {
      // Reads the descriptor's resource property, not the constructor parameter, so the rebuild
      // after refresh shows the newer name.
      presentableText = this@KubernetesResourceServiceViewDescriptorBase.resource.metadata.name
      setIcon(icon)
    }
  }

  /**
   * The same presentation object is returned until refresh or dispose clears it.
   */
  override fun getPresentation(): ItemPresentation = presentationValue.value

  /**
   * Only non-null parts are joined: namespace "default", name "web", uid "u1" gives
   * "default/web/u1"; a cluster-scoped resource without a namespace gives "web/u1".
   */
  override fun getId(): String = listOfNotNull(resource.metadata.namespace, resource.metadata.name, resource.metadata.uid).joinToString("/")

  override fun getContentComponent(): JComponent = content.getComponent()

  /**
   * The presentation is cleared after super.refresh, so the one built next reads the resource as
   * it stands after that call.
   */
  override fun refresh(resource: T) {
    super.refresh(resource)
    presentationValue.clear()
  }

  override fun dispose() {
    super.dispose()
    presentationValue.clear()
  }
}

/**
 * The node of a resource whose content shows its details, and whose actions are the common resource actions.
 */
open class KubernetesResourceServiceViewDescriptor<T : KubernetesObject>(
  resource: T,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<T, *>,
  icon: Icon?,
) : KubernetesResourceServiceViewDescriptorBase<T, KubernetesResourceContent<T>>(resource, apiModel, parentCoroutineScope, mapper, icon) {

  /**
   * The content's toolbar is built from this descriptor's toolbar actions, so the content shows
   * the same actions as the node.
   */
  override fun createContent(): KubernetesResourceContent<T> =
    KubernetesResourceContent(resource, this, apiModel, mapper, getToolbarActions())

  override fun createCustomActions(): DefaultActionGroup =
    DefaultActionGroup(ActionManager.getInstance().getAction("Kubernetes.ResourceActions"))
}
