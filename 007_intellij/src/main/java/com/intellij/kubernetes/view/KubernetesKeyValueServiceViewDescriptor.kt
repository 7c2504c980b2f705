/*
 * Represents one key/value entry of a Kubernetes resource as a services-view node whose id is the
 * entry key. Equality and hashing combine the API model, that key, and the owning resource's
 * namespace and name, so equal keys in different resources stay distinct. Navigation is accepted
 * only for namespaced key/value navigation data with a matching key, and then only if the
 * superclass check also passes. Subclasses call createViewer to build the panel that shows the
 * key, value and resource.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesNamespacedKeyValueResourceNavigationData
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesKeyValueViewerPanel
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.common.KubernetesObject
import kotlinx.coroutines.CoroutineScope
import java.util.Objects
import javax.swing.Icon
import javax.swing.JComponent

abstract class KubernetesKeyValueServiceViewDescriptor<T : KubernetesObject>(
  private val key: String,
  private val value: String?,
  icon: Icon?,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  resource: T,
  mapper: KubernetesResourceMapper<T, *>,
) : KubernetesServiceViewDescriptor<T, JComponent>(key, icon, apiModel, parentCoroutineScope, resource, mapper) {

  /**
   * The toolbar group holds a single action, looked up by its registered id.
   */
  override fun createCustomActions(): DefaultActionGroup {
    val actionManager = ActionManager.getInstance()

    return DefaultActionGroup(
      actionManager.getAction("Kubernetes.FindUsages")
    )
  }

  override fun getId(): String = key

  /**
   * Returns the content property that the superclass manages.
   */
  override fun getContentComponent() : JComponent? = content

  /**
   * The value and icon are not compared, so two descriptors for the same key of the same resource
   * are equal even when their values differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requiring the exact same runtime class keeps different subclasses unequal, even when they
    // share a key and resource.
    if (javaClass != other?.javaClass) return false

    other as KubernetesKeyValueServiceViewDescriptor<*>

    return apiModel == other.apiModel
           && id == other.id
           && resource.metadata.namespace == other.resource.metadata.namespace
           && resource.metadata.name == other.resource.metadata.name
  }

  /**
   * Hashes exactly the four fields that equals compares, so equal descriptors always share a hash
   * code.
   */
  override fun hashCode(): Int {
    return Objects.hash(apiModel, id, resource.metadata.namespace, resource.metadata.name)
  }

  override fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean {
    // Other navigation data types are rejected before the key is read, because only this subtype
    // carries a key.
    if (navigationData !is KubernetesNamespacedKeyValueResourceNavigationData) {
      return false
    }

    // For example, data with key "a" sent to a descriptor with key "b" returns false without
    // consulting super.isAccepted.
    return key == navigationData.key && super.isAccepted(navigationData)
  }

  /**
   * Builds a new panel on each call, from the project, key, value and resource.
   */
  protected fun createViewer(): JComponent {
    return KubernetesKeyValueViewerPanel(apiModel.project, key, value, resource)
  }
}
