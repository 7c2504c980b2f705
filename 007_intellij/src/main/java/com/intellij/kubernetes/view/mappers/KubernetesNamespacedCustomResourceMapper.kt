/*
 * Maps namespaced custom resources into table rows with name, namespace and age columns. Instances
 * come from create, which builds the entity from a CustomResourceDefinition, fetches its watcher
 * from the API model and registers the mapper, so lookups for that entity return this same
 * instance.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesCustomResource
import com.intellij.kubernetes.api.KubernetesCustomResourceList
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition

class KubernetesNamespacedCustomResourceMapper(
  private val list: KubernetesStateFlowWatcher<KubernetesCustomResource>,
  entity: KubernetesEntity<KubernetesCustomResource, KubernetesCustomResourceList>
) :
  KubernetesNamespacedResourceMapper<KubernetesCustomResource, KubernetesCustomResourceList>(entity) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<KubernetesCustomResource, *>> {
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addAgeField()
    )
  }

  /**
   * Also accepts navigation data whose kind is CustomResourceDefinition, on top of whatever the
   * base mapper accepts.
   */
  override fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean {
    return navigationData.kind == KubernetesEntity.CustomResourceDefinition.kind || super.isAccepted(navigationData)
  }

  companion object {

    fun create(
      apiModel: KubernetesApiModel,
      definition: V1CustomResourceDefinition
    ): KubernetesNamespacedCustomResourceMapper {
      val entity = KubernetesEntity.createCustomResource(definition, isNamespaced = true)
      val mapper = KubernetesNamespacedCustomResourceMapper(apiModel.getResource(entity), entity)
      // The registered lambda returns the mapper already built rather than a new one, so the
      // registry and the caller share a single instance.
      registerMapper(entity) { mapper }
      return mapper
    }

  }
}
