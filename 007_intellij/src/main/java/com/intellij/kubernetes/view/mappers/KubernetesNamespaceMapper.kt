/*
 * Describes the table columns for Namespaces on the non-namespaced mapper base, so no namespace
 * column is added. The status column reads status.phase.
 */
package com.intellij.kubernetes.view.mappers

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesEntity
import io.kubernetes.client.openapi.models.V1Namespace
import io.kubernetes.client.openapi.models.V1NamespaceList

object KubernetesNamespaceMapper:
  KubernetesResourceMapper<V1Namespace, V1NamespaceList>(KubernetesEntity.Namespace) {

  override fun getColumnDescriptors(apiModel: KubernetesApiModel): List<ColumnDescriptor<V1Namespace, *>> {
    return listOf(
      addNameField(),
      addLabelsField(),
      addStatusField { status?.phase },
      addAgeField()
    )
  }

}
