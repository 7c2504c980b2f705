/*
 * Lists all CustomResourceDefinitions through KubernetesCustomResourceDefinitionMapper and turns
 * each one into a child contributor. The child's variant depends on the definition's spec.scope.
 * Each child gets a custom resource mapper built for that definition, plus this contributor's own
 * definition mapper. The root node uses the CustomResources icon, or an error-marked version of it
 * when loading fails.
 */
package com.intellij.kubernetes.view

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.KubernetesCustomResourceDefinitionServiceViewContributor.Cluster
import com.intellij.kubernetes.view.KubernetesCustomResourceDefinitionServiceViewContributor.Namespaced
import com.intellij.kubernetes.view.mappers.KubernetesCustomResourceDefinitionMapper
import com.intellij.kubernetes.view.mappers.KubernetesCustomResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesNamespacedCustomResourceMapper
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionList
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope

class KubernetesCustomResourceDefinitionsServiceViewContributor(apiModel: KubernetesApiModel, parentCoroutineScope: CoroutineScope)
  : KubernetesCachedValueBasedServiceViewContributorBased<V1CustomResourceDefinition, V1CustomResourceDefinitionList, KubernetesCustomResourceDefinitionServiceViewContributor>(
  apiModel, parentCoroutineScope, KubernetesCustomResourceDefinitionMapper) {

  override val descriptorIcon: Icon get() = KubernetesIcons.CustomResources

  override val descriptorFailedIcon: Icon get() = CustomResourcesFailed

  /**
   * "Namespaced" gives a Namespaced child with a namespaced mapper, and "Cluster" gives a Cluster
   * child with a plain mapper. Any other scope value still gives a Cluster child, but that value
   * is passed on to KubernetesCustomResourceMapper.create.
   */
  override fun createService(resource: V1CustomResourceDefinition): KubernetesCustomResourceDefinitionServiceViewContributor {
    return when (val scope = resource.spec.scope) {
      "Namespaced" ->
        Namespaced(resource, apiModel, coroutineScope, KubernetesNamespacedCustomResourceMapper.create(apiModel, resource), mapper)
      "Cluster" ->
        Cluster(resource, apiModel, coroutineScope, KubernetesCustomResourceMapper.create(apiModel, resource), mapper)
      else ->
        Cluster(resource, apiModel, coroutineScope,KubernetesCustomResourceMapper.create(apiModel, resource, scope), mapper)
    }
  }
}
