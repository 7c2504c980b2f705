/*
 * Shows the custom resources of one CustomResourceDefinition as a node in the Kubernetes service
 * view. The sealed base class holds the shared behaviour: it builds the table content, handles
 * actions and double clicks, compares nodes and handles navigation. Its Cluster and Namespaced
 * subclasses differ only in their icons and in the descriptor type they create for each custom
 * resource. Each subclass receives a mapper for the custom resources it lists and the definition
 * mapper that the content panel uses. Navigation requests that target a CustomResourceDefinition
 * are matched against this node by name, and all other kinds go to the base class.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesCustomResource
import com.intellij.kubernetes.api.KubernetesCustomResourceList
import com.intellij.kubernetes.view.mappers.KubernetesCustomResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesNamespacedCustomResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import com.intellij.kubernetes.view.ui.KubernetesCustomResourceDefinitionContent
import com.intellij.kubernetes.view.ui.KubernetesTablePanelController
import com.intellij.kubernetes.view.ui.actions.createResourceActionsGroup
import com.intellij.kubernetes.view.ui.actions.KubernetesViewYAMLAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionList
import java.awt.event.MouseEvent
import java.util.Objects
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

/**
 * The mapper lists the custom resources shown under this node, while
 * customResourceDefinitionMapper works on the definition itself and goes only to the content
 * panel.
 */
sealed class KubernetesCustomResourceDefinitionServiceViewContributor(
  internal val customResourceDefinition: V1CustomResourceDefinition,
  apiModel: KubernetesApiModel,
  parentCoroutineScope: CoroutineScope,
  mapper: KubernetesResourceMapper<KubernetesCustomResource, KubernetesCustomResourceList>,
  internal val customResourceDefinitionMapper: KubernetesResourceMapper<V1CustomResourceDefinition, V1CustomResourceDefinitionList>
) : KubernetesCachedValueBasedServiceViewContributorDescriptorBased<KubernetesCustomResource, KubernetesCustomResourceList, KubernetesResourceServiceViewDescriptor<KubernetesCustomResource>>(
  apiModel,
  parentCoroutineScope,
  mapper) {

  override fun onContentReady(content: KubernetesTablePanelController<KubernetesCustomResource>) {
    // Builds the definition-specific content around the table panel's component and reuses the
    // toolbar actions from this project's view descriptor, so the CRD view shares the same
    // toolbar.
    KubernetesCustomResourceDefinitionContent(
      customResourceDefinition, apiModel, this, customResourceDefinitionMapper, content.component, getViewDescriptor(project).toolbarActions)
  }

  override fun createCustomActions(): DefaultActionGroup {
    return createResourceActionsGroup()
  }

  /**
   * Opens the YAML view for the clicked row through the shared action and reports every double
   * click as handled, whether or not the action found a resource.
   */
  override fun handleDoubleClick(event: MouseEvent): Boolean {
    KubernetesViewYAMLAction.perform(content.component, event)
    return true
  }

  /**
   * Used for cluster-scoped definitions and as the fallback for unknown scopes, with the plain CRD
   * icon.
   */
  class Cluster(customResourceDefinition: V1CustomResourceDefinition,
                apiModel: KubernetesApiModel,
                parentCoroutineScope: CoroutineScope,
                mapper: KubernetesCustomResourceMapper,
                customResourceDefinitionMapper: KubernetesResourceMapper<V1CustomResourceDefinition, V1CustomResourceDefinitionList>
  ) : KubernetesCustomResourceDefinitionServiceViewContributor(customResourceDefinition, apiModel, parentCoroutineScope, mapper, customResourceDefinitionMapper) {

    override val descriptorIcon: Icon get() = KubernetesIcons.CustomResourceDefinition

    override val descriptorFailedIcon: Icon get() = ClusterDescriptorFailedIcon

    /**
     * The descriptor also keeps the definition, so the same resource listed under two definitions
     * gives two distinct descriptors.
     */
    override fun createService(resource: KubernetesCustomResource): KubernetesCustomResourceServiceViewDescriptor {
      return KubernetesCustomResourceServiceViewDescriptor(customResourceDefinition, resource, apiModel, coroutineScope, mapper)
    }
  }

  /**
   * Used for definitions whose scope is "Namespaced", with icons that carry the namespaced mark.
   */
  class Namespaced(customResourceDefinition: V1CustomResourceDefinition,
                   apiModel: KubernetesApiModel,
                   parentCoroutineScope: CoroutineScope,
                   mapper: KubernetesNamespacedCustomResourceMapper,
                   customResourceDefinitionMapper: KubernetesResourceMapper<V1CustomResourceDefinition, V1CustomResourceDefinitionList>
  ) : KubernetesCustomResourceDefinitionServiceViewContributor(customResourceDefinition, apiModel, parentCoroutineScope, mapper, customResourceDefinitionMapper) {

    override val descriptorIcon: Icon get() = NamespacedDescriptorIcon

    override val descriptorFailedIcon: Icon get() = NamespacedDescriptorFailedIcon

    override fun createService(resource: KubernetesCustomResource): KubernetesNamespacedCustomResourceServiceViewDescriptor {
      return KubernetesNamespacedCustomResourceServiceViewDescriptor(customResourceDefinition, resource, apiModel, coroutineScope, mapper)
    }
  }

  /**
   * Two contributors are equal only if they have the same runtime subclass, the same definition
   * name and the same apiModel. For example, a Cluster and a Namespaced contributor for "foo" are
   * never equal, and two definitions with null names under one model are equal.
   */
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      javaClass != other?.javaClass -> false
      else -> {
        (other as KubernetesCustomResourceDefinitionServiceViewContributor).let {
          this.customResourceDefinition.metadata?.name == it.customResourceDefinition.metadata?.name && this.apiModel == it.apiModel
        }
      }
    }
  }

  /**
   * Hashes the same two values that equals compares, so equal contributors always get equal hash
   * codes.
   */
  override fun hashCode(): Int {
    return Objects.hash(customResourceDefinition.metadata?.name, apiModel)
  }

  /**
   * For kind "CustomResourceDefinition", the request matches only on the definition's name and
   * selects this node when it matches. A mismatch returns false without asking the base class.
   */
  override suspend fun performNavigate(navigationData: KubernetesResourceNavigationData): Boolean {
    return if (navigationData.kind == "CustomResourceDefinition") {
      (customResourceDefinition.metadata?.name == navigationData.name)
        .also { found -> if (found) project.selectKubernetesService(this) }
    }
    else {
      super.performNavigate(navigationData)
    }
  }
}
