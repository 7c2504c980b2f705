/*
 * Supplies the table columns for config maps (name, namespace, labels and age), all built by
 * helpers inherited from the namespaced mapper base.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity

import io.kubernetes.client.openapi.models.V1ConfigMap
import io.kubernetes.client.openapi.models.V1ConfigMapList

object KubernetesConfigMapMapper : KubernetesNamespacedResourceMapper<V1ConfigMap, V1ConfigMapList>(KubernetesEntity.ConfigMap) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1ConfigMap, *>> {
    // listOfNotNull drops any helper result that is null, so that column is left out of the table.
    return listOfNotNull(
      addNameField(),
      addNamespaceField(apiModel),
      addLabelsField(),
      addAgeField()
    )
  }
}
