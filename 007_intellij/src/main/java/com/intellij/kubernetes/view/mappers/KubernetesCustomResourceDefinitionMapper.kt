/*
 * Defines the table view for custom resource definitions as a mapper without a namespace column.
 * It shows the name, the scope read from the definition's spec, and the age, and it overrides
 * isAccepted so that no navigation request is turned down.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.navigation.KubernetesResourceNavigationData

import io.kubernetes.client.openapi.models.V1CustomResourceDefinition
import io.kubernetes.client.openapi.models.V1CustomResourceDefinitionList

object KubernetesCustomResourceDefinitionMapper : KubernetesResourceMapper<V1CustomResourceDefinition, V1CustomResourceDefinitionList>(KubernetesEntity.CustomResourceDefinition) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1CustomResourceDefinition, *>> {
    val scopeName = KubernetesBundle.message("KubernetesCustomResourceDefinitionMapper.scopeField.name")
    return listOf(
      addNameField(),
      ColumnDescriptor(
        name = scopeName,
        type = String::class,
        getValue = { spec.scope }
      ),
      addAgeField()
    )
  }

  /**
   * Returns true for every KubernetesResourceNavigationData whatever its contents, because this
   * override does not call the base mapper's check.
   */
  override fun isAccepted(navigationData: KubernetesResourceNavigationData): Boolean {
    // any navigation data is accepted
    return true
  }
}
