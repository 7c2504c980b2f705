/*
 * Builds the table mapper for one custom resource definition: create derives an entity from the
 * definition, picks a watcher, constructs the mapper and registers it under that entity. The table
 * shows only name and age columns. Navigation aimed at the definition kind itself is accepted
 * alongside whatever the base mapper accepts.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesCustomResource
import com.intellij.kubernetes.api.KubernetesCustomResourceList
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.util.KubernetesStateFlowWatcher
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData
import io.kubernetes.client.openapi.models.V1CustomResourceDefinition

class KubernetesCustomResourceMapper private constructor(
  private val list: KubernetesStateFlowWatcher<KubernetesCustomResource>,
  entity: KubernetesEntity<KubernetesCustomResource, KubernetesCustomResourceList>
) : KubernetesResourceMapper<KubernetesCustomResource, KubernetesCustomResourceList>(entity) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<KubernetesCustomResource, *>> = listOf(
      addNameField(),
      addAgeField()
  )

  /**
   * Checking the definition kind first means a request aimed at the definition itself is accepted;
   * any other kind falls through to the base check.
   */
  override fun isAccepted(navigationData: KubernetesResourceNavigationData) =
      navigationData.kind == KubernetesEntity.CustomResourceDefinition.kind || super.isAccepted(navigationData)

  companion object {
    fun create(apiModel: KubernetesApiModel, definition: V1CustomResourceDefinition, scope: String? = null): KubernetesCustomResourceMapper {
      val entity = KubernetesEntity.createCustomResource(definition, false)
      // With a scope given, a separate watcher is built whose callback throws
      // IllegalStateException naming the scope if it is invoked; with a null scope, the watcher
      // returned by apiModel.getResource for this entity is used.
      val list =
          if (scope != null) KubernetesStateFlowWatcher(apiModel.project, entity, apiModel) { throw IllegalStateException("Scope '$scope' is not recognized") }
          else apiModel.getResource(entity)
      // Registration maps the entity to this very instance, so a lookup for the entity yields the
      // mapper returned here.
      return KubernetesCustomResourceMapper(list, entity)
        .also { mapper -> registerMapper(entity) { mapper } }
    }
  }
}
